/*
 * Lists ResultHistoryBean entries as rows with an image, a title, a formatted time and a delete
 * control, and reports taps through OnDetailActionListener. The title comes from the wiki name
 * when result.wiki is present, otherwise from the image URL. onCreateViewHolder stores the
 * parent's context before any bind, and the Glide call in onBindViewHolder relies on it. The
 * listener must be set before the first tap.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.ResultHistoryListBean.ResultHistoryBean
import com.seltalia.anythingscan.utils.DateUtils

class HistoryDetailAdapter(datas: ArrayList<ResultHistoryBean>) :
    RecyclerView.Adapter<HistoryDetailAdapter.DetailViewHolder>() {

    private val records: ArrayList<ResultHistoryBean> = datas
    lateinit var context: Context
    lateinit var mOnItemClickListener: OnDetailActionListener

    fun setItemClickListener(listener: OnDetailActionListener) {
        this.mOnItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val bean = records[position]
        Glide.with(context).load(bean.imgUrl)
            .into(holder.imageView)
        if (bean.result.wiki != null) {
            holder.titleView.text = bean.result.wiki.name
        } else {
            // Without a wiki entry, the title is taken from the image URL after the last slash
            val imgUrl = bean.imgUrl
            // lastIndexOf returns -1 when there is no slash, so index + 1 is 0 and the whole URL
            // becomes the title; for "a/b/c.jpg" the title is "c.jpg".
            val index = imgUrl.lastIndexOf("/")
            holder.titleView.text = imgUrl.substring(index + 1, bean.imgUrl.length)
        }
        holder.timeView.text = DateUtils.format(bean.time, DateUtils.pattern())
        // Delete and open are separate targets: the delete text reports onDelete, while the
        // surrounding item layout reports onItemClick, each with the position bound here.
        holder.deleteView.setOnClickListener {
            mOnItemClickListener.onDelete(position)
        }
        holder.itemLayout.setOnClickListener {
            mOnItemClickListener.onItemClick(position)
        }
    }

    inner class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView = itemView.findViewById<ImageView>(R.id.item_iv)
        val titleView = itemView.findViewById<TextView>(R.id.item_tv)
        val timeView = itemView.findViewById<TextView>(R.id.item_tv_time)
        val itemLayout = itemView.findViewById<RelativeLayout>(R.id.item_rl)
        val deleteView = itemView.findViewById<TextView>(R.id.tv_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_record_detail, parent, false)
        return DetailViewHolder(view)
    }

    /**
     * Callers implement both methods, because the adapter itself removes nothing from records when
     * onDelete fires.
     */
    interface OnDetailActionListener{
        fun onItemClick(position: Int)
        fun onDelete(position: Int)
    }
}
