/*
 * Shows a themed bottom sheet with an optional title and a recycler list of rows, each with a
 * title, subtitle, icon, subtext and an optional switch. The adapter reads the public items list
 * directly, so updateItems replaces that list and then notifies the adapter. The dialog's one show
 * listener passes each show on to showListeners in order, starting with one that sets the peek
 * height. applyWindowFlagsOnShow adds a listener that lets the window take focus again, so it must
 * be called before show.
 */
package com.solmerix.Solmerix.client.common.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.classextensions.resolveThemeAttr

/**
 * Bottom sheet dialog showing a list of [ListItem]s.
 */
open class ListBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    // ================================================================================
    // Private properties
    // ================================================================================
    private val adapter = ListItemRecyclerAdapter()

    // ================================================================================
    // Public properties
    // ================================================================================
    var title: String? = null
    /**
     * Shared with the adapter. Change it through updateItems, because direct edits are not
     * announced to the adapter.
     */
    val items = mutableListOf<ListItem>()
    /**
     * Run in list order on each show. A listener added after show takes effect only on the next
     * show.
     */
    val showListeners = mutableListOf<DialogInterface.OnShowListener>()

    // ================================================================================
    // Core functions
    // ================================================================================
    fun updateItems(newItems: List<ListItem>) {
        items.clear()
        items.addAll(newItems)
        adapter.notifyDataSetChanged()
    }

    /**
     * The title views are made visible only when title is non-null at the time show is called.
     */
    override fun show() {
        //Show title if set
        title?.let {
            findViewById<LinearLayout>(R.id.bottom_sheet_list_title_section)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.bottom_sheet_list_title)?.apply {
                visibility = View.VISIBLE
                text = it
            }
        }

        super.show()
    }

    /**
     * Precondition: the dialog's context must be a ContextWrapper whose base context is an
     * Activity, or the casts below throw ClassCastException.
     */
    fun applyWindowFlagsOnShow() {
        //Keep the dialog window unfocusable until it is shown
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        //Copy the activity's system UI visibility to the dialog
        val activity = (context as ContextWrapper).baseContext as Activity
        // Copied before show, so the dialog's decor starts with the activity's system UI flags.
        window?.decorView?.systemUiVisibility = activity.window.decorView.systemUiVisibility

        //Clear the unfocusable flag once the dialog is shown
        showListeners.add(ListBottomSheetShowListener(this, action = 1))
    }

    // ================================================================================
    // Init block
    // ================================================================================
    init {
        // Inflated with the theme resolved from the normalTheme attribute. The adapter inflates
        // its rows the same way.
        val dialogParent = View.inflate(
            ContextThemeWrapper(context, context.resolveThemeAttr(R.attr.normalTheme)),
            R.layout.dialog_bottom_sheet_list,
            null
        )
        setContentView(dialogParent)

        // Forward show events to every registered show listener
        super.setOnShowListener(ListBottomSheetShowListener(this, action = 0))

        // ================================================================================
        // View setup
        // ================================================================================

        // Close on background click
        dialogParent.findViewById<LinearLayout>(R.id.bottom_sheet_list_cancel_container)!!.setOnClickListener { dismiss() }

        // Setup list
        val listLayout = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        dialogParent.findViewById<RecyclerView>(R.id.bottom_sheet_list)!!.apply {
            layoutManager = listLayout
            adapter = this@ListBottomSheetDialog.adapter
        }

        // Added in init, so the peek-height listener comes ahead of any listener added later.
        showListeners.add(BottomSheetShowListener())
    }

    /**
     * Holds one row's data. icon has no default and must be passed, even when it is null.
     */
    data class ListItem(
        val title: String,
        val subtitle: String? = null,
        val subtext: String? = null,
        val showSwitch: Boolean = false,
        val switchIsChecked: Boolean = false,
        val icon: Int?,
        val clickListener: (View) -> Unit = {},
        val switchListener: (Boolean) -> Unit = {},
        val dismissOnSelect: Boolean = true,
        val enabled: Boolean = true
    ) {
        // Shorthand for a plain row: no subtext, no switch, a no-op switch listener, dismisses on
        // select, and enabled.
        constructor(title: String, subtitle: String?, icon: Int?, clickListener: (View) -> Unit) :
            this(title, subtitle, null, false, false, icon, clickListener)
    }

    inner class ListItemRecyclerAdapter : RecyclerView.Adapter<ListItemRecyclerAdapter.ViewHolder>() {
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(ContextThemeWrapper(context, context.resolveThemeAttr(R.attr.normalTheme)))
                .inflate(R.layout.bottom_sheet_list_item, parent, false)
        )

        /**
         * Rows are recycled, so each branch sets every view's state again instead of relying on
         * defaults.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val subtitle = item.subtitle

            // A disabled row is drawn at half opacity and has isEnabled set to false, so its click
            // listener does not fire.
            if(item.enabled){
                holder.itemView.setOnClickListener {
                    item.clickListener.invoke(it)
                    // Dismissal runs after the item's own click handler.
                    if (item.dismissOnSelect) dismiss()
                }
                holder.itemView.isEnabled = true
                holder.itemView.alpha = 1f
            }else{
                holder.itemView.isEnabled = false
                holder.itemView.alpha = .5f
            }

            holder.itemView.findViewById<TextView>(R.id.list_view_item_title)!!.text = item.title
            holder.itemView.findViewById<TextView>(R.id.list_view_item_subtitle)!!.text = subtitle ?: ""
            // The separator shows only when a subtitle exists. For example, a null subtitle gives
            // empty subtitle text and a gone separator.
            if (subtitle != null) {
                holder.itemView.findViewById<TextView>(R.id.list_view_item_separator)!!.visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.list_view_item_separator)!!.visibility = View.GONE
            }

            //Setup image
            val item_icon = holder.itemView.findViewById<ImageView>(R.id.list_view_item_icon)!!
            item.icon?.let {
                item_icon.setImageResource(it)
                item_icon.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE, unlike GONE, keeps the icon's space in the row.
                item_icon.visibility = View.INVISIBLE
            }

            //Setup subtext if available
            val detail = holder.itemView.findViewById<TextView>(R.id.list_view_item_subtext)!!
            item.subtext?.let {
                detail.text = it
                detail.visibility = View.VISIBLE
            } ?: run {
                detail.visibility = View.GONE
            }

            //Setup switch if shown
            val switch = holder.itemView.findViewById<SwitchCompat>(R.id.list_view_item_switch)!!
            if (item.showSwitch) {
                switch.visibility = View.VISIBLE
                // Cleared before setting isChecked, so binding does not call the switch listener,
                // including one left over from another item on a recycled row.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = item.switchIsChecked
                // This replaces the click listener set above. Tapping a switch row therefore
                // toggles the switch instead of calling clickListener or dismissing the dialog.
                holder.itemView.setOnClickListener { switch.performClick() }
                switch.setOnCheckedChangeListener { _, isChecked -> item.switchListener.invoke(isChecked) }
            } else {
                switch.visibility = View.GONE
            }
        }

        /**
         * A bare holder. Its views are looked up by id on every bind.
         */
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v)
    }
}
