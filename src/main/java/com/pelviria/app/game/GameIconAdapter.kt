/*
 * Displays up to ten games in a RecyclerView, each row showing the game's US English name and an
 * icon that Glide loads from a storage path built from the provider ID and game ID. Callers swap
 * data through updateList, which replaces the list and redraws every row.
 */
package com.pelviria.app.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelviria.app.R
import com.pelviria.app.model.InfoData
import kotlinx.android.synthetic.main.view_game_icon.view.*

/**
 * 遊戲列表
 */
class GameIconAdapter : RecyclerView.Adapter<GameIconAdapter.mViewHolder>() {

    val TAG = GameIconAdapter::class.java.simpleName
    var currentIndex = 0
    var mList: List<InfoData> = ArrayList()

    fun updateFromIndex(index: Int){
        currentIndex = index
        notifyDataSetChanged()
    }

    // Only whole-list refreshes are signalled, so every visible row is rebound even when a single
    // entry changes.
    fun updateList(list: List<InfoData>, index: Int){
        currentIndex = index
        mList  = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        holder.bind(mList[position] , position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):mViewHolder  {
        return mViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_game_icon, parent, false))
    }

    // Shows at most 10 games
    override fun getItemCount(): Int = minOf(mList.size, 10)

    inner class mViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: InfoData, position: Int) {
            itemView.gameName.text = item.name.enUS

            // Glide's into() replaces any earlier request on a recycled ImageView, and the error
            // drawable shows when this path fails to load.
            val imageUrl = "https://storage.cdn.example/images/default/games/${item.providerId}/${item.gameId}_en-US_m@2x.png"
            Glide.with(itemView.gameIcon.context)
                .load(imageUrl)
                .error(R.drawable.login_img_logo_normal)
                .into(itemView.gameIcon)
        }
    }
}
