/*
 * Lists game categories as tappable rows and highlights the one at currentIndex. Each holder
 * registers its click handler once, when it is created, and forwards the tapped adapter position
 * to the optional ItemClickListener. updateFromIndex moves the highlight by changing currentIndex
 * and rebinding all rows. updateList swaps the data and the selection together.
 */
package com.pelviria.app.game

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelviria.app.R
import com.pelviria.app.common.onClick
import com.pelviria.app.model.Game
import kotlinx.android.synthetic.main.view_game_menu.view.*

/**
 * 遊戲類型
 */
class GameMenuAdapter(val mItemClickListener: ItemClickListener? = null) : RecyclerView.Adapter<GameMenuAdapter.mViewHolder>() {

    val TAG = GameMenuAdapter::class.java.simpleName
    var currentIndex = 0
    var mList: List<Game> = ArrayList()

    fun updateFromIndex(index: Int){
        currentIndex = index
        notifyDataSetChanged()
    }

    fun updateList(list: List<Game>, index: Int){
        currentIndex = index
        mList  = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        holder.bind(mList[position] , position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):mViewHolder  {
        return mViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_game_menu, parent, false))
    }

    override fun getItemCount(): Int = mList.size

    inner class mViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Because the handler is set once and not in bind, adapterPosition is read at tap time
            // and matches the row's current place, though it can be NO_POSITION (-1) while the row
            // is being removed.
            itemView.onClick {
                mItemClickListener?.onItemClick(adapterPosition)
            }
        }

        fun bind(item: Game, position: Int) {
            // With currentIndex 2, only position 2 gets the highlight color, and every other row
            // is explicitly reset because recycled views keep their last background.
            val isSelected = (currentIndex == position)
            itemView.gameName.text = item.name.enUS

            if (isSelected) {
                itemView.gameName.setBackgroundColor(Color.parseColor("#FFBF39"))
            }else{
                itemView.gameName.setBackgroundColor(Color.parseColor("#161616"))
            }
        }
    }
}
