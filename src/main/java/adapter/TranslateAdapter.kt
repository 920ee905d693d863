/*
 * Shows translations as rows with a language flag and the translated text, colouring the checked
 * row's text red, and reports row taps by position. Unlike the lateinit listeners of the other
 * adapters, this one is nullable, so taps before setOnItemClickListener do nothing.
 */
package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.TranslateBean.ListBean

class TranslateAdapter(datas:List<ListBean>):RecyclerView.Adapter<TranslateAdapter.TranslateViewHolder>() {

    private var onItemClickListener:OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener){
        this.onItemClickListener = listener
    }

    private val items = datas
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TranslateViewHolder, position: Int) {
        holder.valueView.text = items[position].value
        // The flag follows the fixed order of the language list
        when(position){
            0 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_zh)
            1 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_en)
            2 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_jp)
            3 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_kor)
            4 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_pt)
            5 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_fra)
            6 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_de)
            7 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_it)
            8 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_spa)
            9 -> holder.imageView.setImageResource(R.mipmap.ic_world_flag_ru)
        }
        // Both branches set a colour because rows are recycled; without the else, a row reused
        // after showing a checked item would stay red.
        if(items[position].isChecked){
            holder.valueView.setTextColor(Color.RED)
        }else{
            holder.valueView.setTextColor(Color.BLACK)
        }
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranslateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trans,parent,false)
        return TranslateViewHolder(view)
    }

    inner class TranslateViewHolder(view:View) : RecyclerView.ViewHolder(view){
        val imageView: ImageView = itemView.findViewById(R.id.item_iv)
        val valueView: TextView = itemView.findViewById(R.id.item_tv)
    }

    interface OnItemClickListener{
        fun onItemClick(position: Int)
    }
}
