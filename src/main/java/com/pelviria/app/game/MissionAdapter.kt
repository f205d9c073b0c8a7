package com.pelviria.app.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelviria.app.R
import com.pelviria.app.model.ActivityData
import com.jaltavia.library.tool.AppTool
import kotlinx.android.synthetic.main.view_mission.view.*

/**
 * 任務
 */
class MissionAdapter : RecyclerView.Adapter<MissionAdapter.mViewHolder>() {

    val TAG = MissionAdapter::class.java.simpleName
    var currentIndex = 0
    var mList: List<ActivityData> = ArrayList()

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        holder.bind(mList[position] , position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):mViewHolder  {
        return mViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_mission, parent, false))
    }

    override fun getItemCount(): Int = mList.size

    inner class mViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ActivityData, position: Int) {
            // descrip fills the name view and name fills the title view.
            itemView.tvName.text = item.descrip
            itemView.tvTitle.text = item.name

            println("[111] position： $position")

            // Only the first adUrl entry is used. If adUrl is null or empty, or its name is null,
            // the background is cleared, so a recycled view does not keep the previous image.
            println("[111] adUrl： ${item.adUrl}")

            // The first ad image name is resolved to a drawable resource
            item.adUrl?.firstOrNull()?.name?.let { itemView.ivIcon.setBackgroundResource(AppTool.getImageId(itemView.ivIcon.context, it)) }
                ?: itemView.ivIcon.setBackgroundResource(0)
        }
    }
}
