/*
 * Shows each map in resultList as a card with a key label, an editable value field and an image,
 * and reports taps on the image by position. The context is taken in onCreateViewHolder.
 * setItemClickListener must be called before the first image tap, because the listener is
 * lateinit.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import java.util.HashMap

class ResultCardAdapter(resultList: List<HashMap<String,String>>) : RecyclerView.Adapter<ResultCardAdapter.CardViewHolder>() {

    private val resultList: List<HashMap<String,String>> = resultList
    lateinit var context:Context
    lateinit var mOnItemClickListener:OnItemClickListener

    fun setItemClickListener(onItemClickListener: OnItemClickListener){
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return resultList.size
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val entries = resultList[position].entries
        // Every entry overwrites the same two views, so a map with several entries shows only the
        // one its iteration visits last, and an empty map leaves a recycled card with its old
        // text.
        for (element in entries) {
            holder.keyView.text = element.key
            holder.valueView.setText(element.value)
        }
        holder.itemView.tag = position
        holder.imageView.setOnClickListener {
            mOnItemClickListener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_result_card,parent,false)
        return CardViewHolder(view)
    }

    inner class CardViewHolder(view:View):RecyclerView.ViewHolder(view){
        val keyView = itemView.findViewById<TextView>(R.id.tvResultCardKey)
        val valueView = itemView.findViewById<EditText>(R.id.etResultCardValue)
        val imageView = itemView.findViewById<ImageView>(R.id.ivResultCardValue)
    }

    interface OnItemClickListener{
        fun onItemClick(position:Int)
    }
}
