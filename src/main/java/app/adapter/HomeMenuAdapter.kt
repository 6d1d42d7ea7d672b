/*
 * Binds a list of ProductCategory entries into RecyclerView rows, each showing a title, an
 * optional icon loaded through Picasso and two tap targets. onCreateViewHolder inflates the row
 * layout and records the parent's context. onBindViewHolder fills an ItemViewHolder from messages
 * at the given position, and getItemCount reports the list size. Taps on the about icon and on the
 * card go to ValueSubmitClickListener instances built with the adapter itself, the category and
 * the code 0 or 1 respectively. showHelpDialog uses the stored context, so it needs a non-null one
 * from the constructor or from an earlier onCreateViewHolder.
 */
package app.adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClientHolder
import app.listener.OrderChangeListener
import app.model.product.ProductCategory
import com.squareup.picasso.Picasso
import com.calsario.smb.R
import unnamed.ValueSubmitClickListener

class HomeMenuAdapter(
    var context: Context?,
    val messages: MutableList<ProductCategory>,
    @JvmField var orderCallback: OrderChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        holder as ItemViewHolder
        val category = messages[position]

        holder.titleText.text = category.title

        // A new listener is set on every bind, so a recycled row never keeps the previous
        // category's handler.
        holder.aboutButton.setOnClickListener(ValueSubmitClickListener(0, this, category))


        // The icon is loaded only when it is neither null nor empty. It is appended to the API
        // base URL, so it is treated as a relative path. With no icon, the title is recoloured
        // instead. A recycled row drops the previous category's icon and colour.
        if (category.icon != null && category.icon != "") {
            holder.titleText.setTextColor(holder.titleColors)
            Picasso.get()
                .load(ApiClientHolder.getBaseUrl() + category.icon)
                .into(holder.logoImage, null)
        }
        else {
            Picasso.get().cancelRequest(holder.logoImage)
            holder.logoImage.setImageDrawable(null)
            // When context is null the colour lookup is skipped, and the title keeps whatever
            // colour the row last had.
            context?.resources?.let { holder.titleText.setTextColor(it.getColor(R.color.colorPrimaryDark)) }
        }

        holder.rootCard.setOnClickListener(ValueSubmitClickListener(1, this, category))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // This replaces the constructor's context with the parent's, so showHelpDialog and the
        // no-icon branch use the hosting view's context once any row has been created.
        context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.cell_home_page_main, parent, false)

        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        /**
         * This is captured when the holder is created, before any bind recolours the title, so it
         * keeps the layout's original colours for the icon branch to restore.
         */
        val titleColors = titleText.textColors
        val logoImage: AppCompatImageView = itemView.findViewById(R.id.imvLogo)
        val aboutButton: AppCompatImageView = itemView.findViewById(R.id.imvAbout)
        val rootCard: CardView = itemView.findViewById(R.id.root)
    }


    fun showHelpDialog(help:String) {
        // This throws if context is still null, which happens when null was passed to the
        // constructor and no row has been created yet.
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_rcv_item_help)

        val tvHelp = dialog.findViewById<View>(R.id.tvRcvHelp) as TextView
        tvHelp.setText(help)
        // The dialog's window is stretched to the full width, and its height follows the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.show()

    }

}
