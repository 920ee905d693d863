/*
 * Shows HistoryBean records as rows holding a Glide-loaded image and a name, and passes the
 * position of a tapped row to an ItemClickListener. RecyclerView calls onCreateViewHolder before
 * binding, and that call stores the context that Glide needs in onBindViewHolder.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.HistoryBean

class HistoryAdapter(dataList: ArrayList<HistoryBean>) :
    RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
    private val records = dataList
    lateinit var context: Context
    /**
     * This is lateinit, so setItemClickListener must run before any row is tapped or reading it
     * throws.
     */
    lateinit var mOnItemClickListener: ItemClickListener

    fun setItemClickListener(listener: ItemClickListener) {
        this.mOnItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        Glide.with(context).load(records[position].img)
            .into(holder.imageView)
        holder.nameView.text = records[position].name
        holder.itemView.setOnClickListener {
            // The position is the one captured when the row was bound, and receivers use it to
            // index the same list.
            mOnItemClickListener.onItemClick(position)
        }
    }

    inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView = itemView.findViewById<ImageView>(R.id.item_iv)
        val nameView = itemView.findViewById<TextView>(R.id.item_tv)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_record, parent, false)
        return HistoryViewHolder(view)
    }
}
