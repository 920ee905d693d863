/*
 * Shows membership plans as selectable cards and highlights the one at selectedPosition. The
 * constructor preselects a plan, and binding fills in prices and labels and picks colours by
 * whether the row is selected. A tap calls the listener and then redraws every row. Because the
 * redraw reads selectedPosition, the highlight moves only if that field has changed by the time
 * the listener returns.
 */
package adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.VipBean

class VipAdapter(private val vipList: List<VipBean.ListBean>) : RecyclerView.Adapter<VipAdapter.VipViewHolder>() {

    /**
     * Public so callers can move the highlight; init starts it at the first plan with activityType
     * 1, or leaves it at 0 when no plan has that type.
     */
    var selectedPosition: Int = 0
    /**
     * Taken from the parent in onCreateViewHolder, which always runs before any bind that reads it
     * for colours.
     */
    lateinit var context: Context

   inner class VipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: LinearLayout = view.findViewById(R.id.rlVipItemRoot)
        val titleText: TextView = view.findViewById(R.id.tvVipItemTitle)
        val labelText: TextView = view.findViewById(R.id.tvVipItemLable)
        val curMoneyText: TextView = view.findViewById(R.id.tvVipItemCurMoney)
        val moneyText: TextView = view.findViewById(R.id.tvVipItemMoney)
    }

    interface OnVipClickListener {
        fun onItemClick(position: Int)
    }

    init {
        // Preselect the first item whose activity type is 1
        for (index in 0..<vipList.size){
            // For activity types [0, 1, 1] the loop stops at index 1; for [0, 0] selectedPosition
            // stays 0.
            if (vipList[index].activityType==1){
                selectedPosition=index
                break
            }
        }

    }

    /**
     * No isInitialized check guards its use, so it must be set before any card can be tapped.
     */
    lateinit var mOnItemClickListener: OnVipClickListener

    fun setOnItemClickListener(listener: OnVipClickListener) {
        this.mOnItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return vipList.size
    }

    override fun onBindViewHolder(holder: VipViewHolder, position: Int) {
        val vipBean = vipList[position]
        holder.titleText.text = vipBean.title
        if (TextUtils.isEmpty(vipBean.topTitle)){
            holder.labelText.visibility = View.INVISIBLE
        }else{
            holder.labelText.text = vipBean.topTitle
            holder.labelText.visibility = View.VISIBLE
        }
        // A price of exactly 0.0 shows a fixed free-trial label instead of an amount.
        holder.curMoneyText.text =
            if (vipBean.price==0.0)"免费试用" else "￥" + vipBean.price

        if (vipBean.oldPrice>0) {
            holder.moneyText.visibility = View.VISIBLE
            // Assigning the flags replaces all other paint flags with strikethrough, so the old
            // price appears crossed out.
            holder.moneyText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.moneyText.text = "原价：" + vipBean.oldPrice
        }else{
            holder.moneyText.visibility = View.INVISIBLE
        }
        holder.rootLayout.setOnClickListener {
            mOnItemClickListener.onItemClick(position)
            // Redraws all cards so the highlight shows whatever selectedPosition holds after the
            // listener has run.
            notifyDataSetChanged()
        }
        if (selectedPosition == position) {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_vip_adapter)
            holder.titleText.setTextColor(ContextCompat.getColor(context,R.color.color_7A5546))
            holder.curMoneyText.setTextColor(ContextCompat.getColor(context,R.color.color_7A4436))
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_vip_adapter_none)
            holder.titleText.setTextColor(ContextCompat.getColor(context,R.color.color_656567))
            holder.curMoneyText.setTextColor(ContextCompat.getColor(context,R.color.black))
        }
        holder.itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_vip, parent, false)
        return VipViewHolder(view)
    }


}
