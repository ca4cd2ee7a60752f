package app.movie.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.movie.R
import com.solnevel.android.restfulapi.movie.model.Seat

/**
 * The seats picked on the seat map, one chip each ("row name + column name"); tapping a chip
 * removes the seat and tells the listener so the map can free it. Chips beyond the allowed
 * maximum are shown in red.
 */
class SeatAdapter : RecyclerView.Adapter<SeatAdapter.SeatViewHolder>() {

    fun interface OnSeatRemovedListener {
        fun onSeatRemoved(seat: Seat)
    }

    private val seats = ArrayList<Seat>()
    private var maxCount = Int.MAX_VALUE
    private var listener: OnSeatRemovedListener? = null

    override fun getItemCount() = seats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SeatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.movie_seat_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: SeatViewHolder, position: Int) = holder.bind(seats[position], position >= maxCount)

    fun setOnSeatRemovedListener(listener: OnSeatRemovedListener?) {
        this.listener = listener
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
        notifyDataSetChanged()
    }

    fun setSeats(seats: List<Seat>) {
        this.seats.clear()
        this.seats.addAll(seats)
        notifyDataSetChanged()
    }

    fun addSeat(seat: Seat) {
        seats.add(seat)
        notifyItemInserted(seats.size - 1)
    }

    fun removeSeat(seat: Seat) {
        val index = seats.indexOf(seat)
        if (index >= 0) {
            seats.removeAt(index)
            notifyItemRemoved(index)
            // Chips after the removed one may move back under the maximum.
            notifyItemRangeChanged(index, seats.size - index)
        }
    }

    fun getSeats(): List<Seat> = ArrayList(seats)

    fun getSeatIds(): List<String> = seats.map { it.id }

    fun getSeatNumbers(): List<String> = seats.map { "${it.rowName}${it.colName}" }

    inner class SeatViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

        private val defaultColor = textView.currentTextColor

        init {
            textView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val seat = seats[position]
                    removeSeat(seat)
                    listener?.onSeatRemoved(seat)
                }
            }
        }

        fun bind(seat: Seat, overMax: Boolean) {
            textView.text = "${seat.rowName}${seat.colName}"
            textView.setTextColor(if (overMax) Color.RED else defaultColor)
        }
    }
}
