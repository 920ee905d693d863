/*
 * Shows a list of ListDTO entries as rows with an image, a title and a remark, and reports taps on
 * a row to an optional listener. The holder looks up the three views once per inflated row.
 * Binding fills them from the entry at the given position and attaches a click handler that
 * forwards that entry. The listener may be set at any time, because each click checks it only when
 * it fires.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.CountPageBean.ListDTO
import helper.ImageLoadHelper

class CategoryAdapter(val context: Context, private val data: List<ListDTO>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_img)
        val titleText: TextView = view.findViewById(R.id.tv_title)
        val remarkText: TextView = view.findViewById(R.id.tv_info)
    }

    interface OnCategoryClickListener {
        fun onItemClick(item: ListDTO)
    }

    /**
     * Stays uninitialized until setOnItemClickListener runs; clicks before then are ignored rather
     * than failing.
     */
    lateinit var mOnItemClickListener : OnCategoryClickListener

    fun setOnItemClickListener(listener : OnCategoryClickListener){
        this.mOnItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            // Image loading goes through ImageLoadHelper with the adapter's own context, not the
            // parent view's context.
            ImageLoadHelper.loadImage(context,data[position].imageUrl,holder.imageView)
            holder.titleText.text = data[position].title
            holder.remarkText.text = data[position].remark
            holder.itemView.setOnClickListener {
                if (::mOnItemClickListener.isInitialized) {
                    mOnItemClickListener.onItemClick(data[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_kind, parent, false)
        return CategoryViewHolder(view)
    }
}
