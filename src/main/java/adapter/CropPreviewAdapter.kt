/*
 * Shows one CropImageView per image path and hands each loaded bitmap to that view for cropping.
 * Binding asks ImageLoadHelper for a Bitmap through a Glide CustomTarget. Only when the load
 * completes is the bitmap passed to setImageToCrop, so the view stays empty until then. Taps on
 * the crop view are forwarded with the view itself and its position.
 */
package adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import m6.OnItemClickListener
import me.pqpo.smartcropperlib.view.CropImageView
import helper.ImageLoadHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CropPreviewAdapter(val context: Context, private val data: MutableList<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers assign this directly because there is no setter; until it is assigned, taps are
     * skipped by the isInitialized check.
     */
    lateinit var mOnItemClickListener: OnItemClickListener<CropImageView>

    inner class CropViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cropImageView: CropImageView = view.findViewById(R.id.item_iv)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CropViewHolder) {
            ImageLoadHelper.loadBitmap(context, data[position],object :CustomTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    holder.cropImageView.setImageToCrop(resource)
                }

                // Nothing is released here, so a bitmap already given to the crop view stays in
                // place.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
            holder.cropImageView.setOnClickListener {
                if (::mOnItemClickListener.isInitialized) {
                    mOnItemClickListener.onItemClick(holder.cropImageView, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_vp_crop, parent, false)
        return CropViewHolder(view)
    }
}
