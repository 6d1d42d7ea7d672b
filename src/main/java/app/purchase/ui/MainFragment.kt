/*
 * Shows the home screen from a HomePage passed under "MainPageParc" in the arguments: a grid of
 * menu items and a horizontal row of favourites, both wired to an order listener. The two lists
 * are set up in separate try blocks, so either can fail while the other still fills. The help and
 * contact buttons open dialogs whose text comes from fixed positions in the HomePage settings.
 * homePageItems is the state they share. onCreateView must have run with arguments before either
 * dialog opens.
 */
package app.purchase.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FavAdapter
import app.adapter.HomeMenuAdapter
import app.listener.OrderChangeListener
import app.util.ErrorReporter
import com.calsario.smb.R
import com.calsario.smb.model.HomePage.HomePage

class MainFragment(private val callback: OrderChangeListener? = null) : Fragment() {
    /**
     * Assigned only when arguments exist. If a dialog reads it before that,
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var homePageItems: HomePage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // A fragment that the system recreates gets no callback: its activity is the listener.
        val callback = callback ?: activity as OrderChangeListener
        // Without arguments neither list gets an adapter, but the help and contact clicks are
        // still wired below.
        arguments?.let {
            homePageItems = it.getParcelable<Parcelable>("MainPageParc") as HomePage

            try {
                // home menu items
                DividerItemDecoration(activity ?: throw NullPointerException(), DividerItemDecoration.VERTICAL)
                // Three columns: for example, seven menu items fill rows of 3, 3 and 1.
                val layoutManager = GridLayoutManager(context, 3)
                // A null menuItems throws into the catch below, which reports it, and rcvMain
                // stays without an adapter.
                val adapter = HomeMenuAdapter(context, homePageItems.menuItems ?: throw NullPointerException(), callback)
                view.findViewById<RecyclerView>(R.id.rcvMain).layoutManager = layoutManager
                view.findViewById<RecyclerView>(R.id.rcvMain).itemAnimator = DefaultItemAnimator()
                view.findViewById<RecyclerView>(R.id.rcvMain).adapter = adapter
                view.findViewById<RecyclerView>(R.id.rcvMain).viewTreeObserver.addOnPreDrawListener(MainPreDrawListener(view))
            }catch (e: Exception){
                ErrorReporter.report(e)
            }

            // A separate try, so a failure with the favourites leaves the menu grid already set
            // up.
            try {
                // favs
                DividerItemDecoration(activity ?: throw NullPointerException(), DividerItemDecoration.VERTICAL)
                val layoutManager2 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                // A null favorites throws here. Unlike the menu block, the catch below only prints
                // the stack trace and does not call ErrorReporter.
                val adapter2 = homePageItems.favorites?.let {
                    FavAdapter(context, it, callback)
                } ?: throw NullPointerException()
                // The safe calls skip every step quietly if the layout has no rcvFav.
                view.findViewById<RecyclerView>(R.id.rcvFav)?.layoutManager = layoutManager2
                view.findViewById<RecyclerView>(R.id.rcvFav)?.itemAnimator = DefaultItemAnimator()
                view.findViewById<RecyclerView>(R.id.rcvFav)?.adapter = adapter2
                view.findViewById<RecyclerView>(R.id.rcvFav)?.viewTreeObserver?.addOnPreDrawListener(
                    FavPreDrawListener(view))

            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // The help and contact entries are wired even when no arguments arrived, but the dialogs
        // then hit the unset homePageItems.
        view.findViewById<LinearLayout>(R.id.imvHelp).setOnClickListener {
            showHelpDialog()
        }

        view.findViewById<LinearLayout>(R.id.imvContactUs).setOnClickListener {
            showContactDialog()
        }

        return view
    }

    fun showContactDialog(){
        // Throws NullPointerException if the fragment is not attached to an activity.
        val contactDialog = Dialog(activity ?: throw NullPointerException())
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        contactDialog.setCancelable(true)
        contactDialog.setContentView(R.layout.dialog_contact)

        val telegram: TextView = contactDialog.findViewById(R.id.tvTelegram)
        val instagram: TextView = contactDialog.findViewById(R.id.tvInstagram)
        val phone: TextView = contactDialog.findViewById(R.id.tvNumber)

        // Settings entries are read by fixed positions: 3 telegram, 4 instagram, 5 phone. A missing
        // entry or field shows as empty.
        telegram.text = homePageItems.settings?.getOrNull(3)?.telegram.orEmpty()
        instagram.text = homePageItems.settings?.getOrNull(4)?.instagram.orEmpty()
        phone.text = homePageItems.settings?.getOrNull(5)?.phone.orEmpty()

        // The window size is set after setContentView and before show: full width, and height
        // wrapping the content.
        contactDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contactDialog.show()
    }

    fun showHelpDialog(){
        // Same precondition as showContactDialog: an attached activity.
        val helpDialog = Dialog(activity ?: throw NullPointerException())
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        helpDialog.setCancelable(true)
        helpDialog.setContentView(R.layout.dialog_help)

        val helpText: TextView = helpDialog.findViewById(R.id.tvHelpText)
        // Settings entry 1 carries the help text. A missing value shows as empty.
        helpText.text =
            homePageItems.settings?.getOrNull(1)?.guide.orEmpty()
        helpDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        helpDialog.show()
    }

}
