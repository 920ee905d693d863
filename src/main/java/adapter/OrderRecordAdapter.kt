/*
 * Lists order records with title, payment time, amount and order number, or shows a single
 * placeholder row when there are none. Item count and view type both depend only on whether
 * records is empty, and onCreateViewHolder picks the layout from that type. Binding can therefore
 * tell the two cases apart by holder class. Taps on a record's copy label are passed to an
 * optional listener.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.OrderRecordBean.RecordsBean
import m6.OnItemClickListener

class OrderRecordAdapter(private var context: Context, private var records: List<RecordsBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

   inner class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tv_orderrecord_name)
        val dateText: TextView = view.findViewById(R.id.tv_orderrecord_date)
        val moneyText: TextView = view.findViewById(R.id.tv_orderrecord_money)
        val numberText: TextView = view.findViewById(R.id.tv_orderrecord_no)
        val copyText: TextView = view.findViewById(R.id.tv_orderrecord_copy)
    }

    companion object {
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_RECORD = 1
    }
    private var listener:OnItemClickListener<TextView>?=null

    fun setListener(listener:OnItemClickListener<TextView>){
        this.listener=listener
    }
    /**
     * With no records, one row is still reported so the empty layout shows; for example, 0 records
     * give 1 row and 3 records give 3.
     */
    override fun getItemCount(): Int {
        return if (records.isEmpty()) 1 else records.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (records.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_RECORD
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder row has nothing to fill, and indexing records here would fail on the
        // empty list.
        if (viewHolder is EmptyViewHolder) {
            return
        }
        viewHolder as RecordViewHolder
        val record = records[position]
        // Reports the copy label and the row position; with no listener set, the tap does nothing.
        viewHolder.copyText.setOnClickListener {
            listener?.onItemClick(viewHolder.copyText, position)
        }
        viewHolder.nameText.text = record.title
        // The fixed prefixes label the payment time, the currency and the order number in front of
        // the raw values.
        viewHolder.dateText.text = "付款时间:" + record.time
        viewHolder.moneyText.text = "￥" + record.balance.toString()
        viewHolder.numberText.text = "订单编号:" + record.orderid
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_cash, parent, false)
            EmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_orderrecord, parent, false)
            RecordViewHolder(view)
        }
    }
}
