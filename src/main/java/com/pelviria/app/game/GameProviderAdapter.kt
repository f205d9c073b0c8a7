/*
 * Shows provider logos in a RecyclerView, one per ProviderInfo in mList. mList is a public var
 * with no refresh method here, so a caller that assigns it must also call a notify method before
 * rows update. Each bound row builds an icon path from the lowercased provider ID and passes it to
 * setLoadingImage.
 */
package com.pelviria.app.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelviria.app.R
import com.pelviria.app.model.ProviderInfo
import com.pelviria.app.utils.setLoadingImage
import kotlinx.android.synthetic.main.view_game_provider.view.*

/**
 * 遊戲廠商
 */
class GameProviderAdapter : RecyclerView.Adapter<GameProviderAdapter.mViewHolder>() {

    val TAG = GameProviderAdapter::class.java.simpleName
    var currentIndex = 0
    var mList: List<ProviderInfo> = ArrayList()

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        holder.bind(mList[position] , position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):mViewHolder  {
        return mViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_game_provider, parent, false))
    }

    override fun getItemCount(): Int = mList.size

    inner class mViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ProviderInfo, position: Int) {
            // A providerId of "ABC" becomes "abc" in the file name, so IDs that differ only in
            // case share one icon.
            val providerId = item.providerId.toLowerCase()
            val url =  "https://storage.cdn.example/images/default/games/providers_icon/providers_icon_${providerId}_normal@2x.png"
            itemView.gameIcon.setLoadingImage(url)
        }
    }
}
