/*
 * Displays a list of Image entries by loading each one's uri into an ImageView with Glide, and
 * hands the tapped entry's uri to a ClickItem listener. getItemCount doubles as the empty-state
 * signal: each time RecyclerView asks for the count, DataChange hears whether there is anything to
 * show, so it may fire often with the same value. The two-argument constructor leaves both
 * listeners null, which skips the empty-state reports.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R
import com.quavenex.phatam.tienganh.ipa.englishphonetics.taskbackground.Image

class MyListImageDownloadedAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only view type, returned for every position.
     */
    private var TYPE_ITEM = 0
    private var context: Context? = null
    private var images: List<Image?>? = null
    private var dataChange: DataChange? = null
    private var clickItem: ClickItem? = null

    constructor(context: Context?, datas: List<Image?>?) : this() {
        this.context = context
        images = datas
    }

    constructor(
        context: Context?,
        datas: List<Image?>?,
        dataChange: DataChange?,
        clickItem: ClickItem?
    ) : this() {
        this.context = context
        images = datas
        this.dataChange = dataChange
        this.clickItem = clickItem
    }

    // Also tells the listener whether the empty state should be shown
    override fun getItemCount(): Int {
        return try {
            // Three images report onDataChange(false) and return 3; an empty list reports true and
            // returns 0.
            if (!images!!.isEmpty()) {
                dataChange?.onDataChange(false)
                images!!.size
            } else {
                dataChange?.onDataChange(true)
                0
            }
        } catch (e: Exception) {
            // A null list throws at images!! and is reported the same as an empty one.
            dataChange?.onDataChange(true)
            0
        }
    }


    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (getItemViewType(position)) {
                TYPE_ITEM -> {
                    (holder as ViewHolder).bindItem(position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ipa_image, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Updated on each bind so the listener made in init uses this holder's current row.
         */
        var position: Int? = 0

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The listener receives the uri stored for the entry last bound to this
                    // holder.
                    clickItem!!.onClickItem(images!![position!!]!!.uri)
                }
            })
        }

        fun bindItem(position: Int) {
            this.position = position
            // A null context, entry or list throws here and is printed by onBindViewHolder.
            Glide.with(context!!)
                .load(images!![position]!!.uri)
                .into(itemView.findViewById<ImageView>(R.id.image))
        }
    }

    /**
     * isShow is true when there are no images to display.
     */
    interface DataChange {
        fun onDataChange(isShow: Boolean)
    }

    interface ClickItem {
        fun onClickItem(uri: Uri)
    }
}
