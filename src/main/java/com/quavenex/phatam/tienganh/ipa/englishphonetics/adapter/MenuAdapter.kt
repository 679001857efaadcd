/*
 * Shows menu entries in a RecyclerView, each with a name, a Glide-loaded image, an optional
 * divider line and a selection marker. The secondary constructor supplies the context, the list
 * and the click listener; without it the list stays null and no rows appear. A tap reports the
 * entry's menuType, then marks only that entry selected in the list and redraws every row, so
 * bindItem reads isSelected back on the next bind. The adapter keeps the caller's list reference,
 * so the caller sees these flag changes.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.menumodel.ItemMenu
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.menumodel.MenuType

class MenuAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only view type: getItemViewType always returns it, so every row takes the single branch
     * in onBindViewHolder.
     */
    private var TYPE_ITEM = 0
    private var context: Context? = null
    private var datas: List<ItemMenu?>?= null
    private var clickItemMenu: ClickItemMenu? = null
    constructor(context: Context?, datas: List<ItemMenu?>?, clickItemMenu: ClickItemMenu?) : this()  {
        this.context = context
        this.datas = datas
        this.clickItemMenu = clickItemMenu

    }

    override fun getItemCount(): Int {
        // A null list throws at datas!!, and the catch turns that into zero rows.
        return try {
            datas!!.size
        }catch (e:Exception){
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
            // A null entry or null flag in bindItem throws; it is printed here, leaving that row
            // partly bound instead of crashing.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_slide_menu, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bindItem so the listener, created once in init, acts on the entry this recycled
         * holder currently shows.
         */
        var position: Int? = 0

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    if (clickItemMenu != null){
                        // The listener hears the type before the selection flags change.
                        clickItemMenu?.onClickItemMenu(datas?.get(position!!)?.menuType!!)
                    }
                    // Only the clicked entry stays selected
                    for (i in datas?.indices!!) {
                        datas?.get(i)?.isSelected = false
                    }
                    // With three entries and a tap on position 1, the loop clears all three flags,
                    // this sets entry 1, and the full refresh hides viewSelected on rows 0 and 2.
                    datas?.get(position!!)?.isSelected = true
                    notifyDataSetChanged()
                }
            })
        }

        fun bindItem(position: Int) {
            this.position = position
            itemView.findViewById<TextView>(R.id.tvName).text = datas?.get(position)?.menuName
            Glide.with(context!!).load(datas?.get(position)?.imgAvatar)
                .into(itemView.findViewById<ImageView>(R.id.imgAvatar))

            // isShowLine!! and isSelected!! throw when null; onBindViewHolder catches that.
            if (datas?.get(position)?.isShowLine!!){
                itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.line).visibility = View.GONE
            }

            if (datas?.get(position)?.isSelected!!){
                itemView.findViewById<View>(R.id.viewSelected).visibility = View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.viewSelected).visibility = View.GONE
            }
        }
    }


    /**
     * Implemented by the caller to react to a menu choice by its MenuType.
     */
    interface ClickItemMenu{
        fun onClickItemMenu(type: MenuType)
    }
}
