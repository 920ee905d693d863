/*
 * Lists SimsBean products as rows with a rounded, Glide-loaded picture, a name, a label and a
 * price, and reports row taps by position. onCreateViewHolder stores the parent's context before
 * binding uses it for Glide. setItemClickListener must be called before any tap, since the
 * listener is lateinit.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.ResultCardBean.SimsBean

class ShopAdapter(dataList: List<SimsBean>) :
    RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {

    private val shops: List<SimsBean> = dataList
    lateinit var context: Context
    lateinit var mOnItemClickListener: OnItemClickListener

    fun setItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return shops.size
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        // RoundedCorners takes a radius in pixels, so corners are rounded by 20 px whatever the
        // screen density; DiskCacheStrategy.RESOURCE keeps the decoded, transformed image on disk
        // rather than the original download.
        val options = RequestOptions.bitmapTransform(RoundedCorners(20))
        Glide.with(context).load(shops[position].imageUrl).apply(options)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.imageView)
        holder.titleView.text = shops[position].skuName
        // Label and price only get fixed text prefixes; no number formatting is applied to
        // skuPrice.
        holder.wareLabelView.text = "京东 " + shops[position].wareLabel
        holder.priceView.text = "￥ " + shops[position].skuPrice
        // A tap anywhere on the row, not only on the picture, reports the position.
        holder.itemView.setOnClickListener {
            mOnItemClickListener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_shop, parent, false)
        return ShopViewHolder(view)
    }

    inner class ShopViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val imageView: ImageView = itemView.findViewById(R.id.iv_avatar)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val wareLabelView:TextView = itemView.findViewById(R.id.tv_wareLabel)
        val priceView:TextView = itemView.findViewById(R.id.tv_skuPrice)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
