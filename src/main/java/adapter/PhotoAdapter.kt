/*
 * Pages through a list of image strings, loading each into a zoomable PhotoView with
 * ImageLoadHelper and reporting taps on it along with its position.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.seltalia.anythingscan.R
import m6.OnItemClickListener
import helper.ImageLoadHelper

class PhotoAdapter(val context:Context, private val data: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This may stay unset, because onBindViewHolder checks isInitialized before using it.
     */
    lateinit var mOnItemClickListener: OnItemClickListener<PhotoView>

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns PhotoViewHolder, so this check always holds and
        // serves to smart-cast holder.
        if(holder is PhotoViewHolder){
            ImageLoadHelper.load(context,data[position],holder.photoView)
            holder.photoView.setOnClickListener {
                // Clicks are ignored until a listener has been assigned
                if (::mOnItemClickListener.isInitialized) {
                    mOnItemClickListener.onItemClick(holder.photoView,position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflation uses the parent's context, while image loading uses the context passed to the
        // constructor.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_vp_pre,parent,false)
        return PhotoViewHolder(view)
    }

    inner class PhotoViewHolder(view:View):RecyclerView.ViewHolder(view){
        val photoView: PhotoView = itemView.findViewById(R.id.item_iv)
    }
}
