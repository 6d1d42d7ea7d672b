/*
 * Builds a vertical list of prices and hands it the order listener. The listener comes from the
 * constructor, or from the hosting activity when none was given. The products also come from the
 * constructor, or else from the prices of the HomePage stored under "MainPageParc" in the
 * arguments. Any failure while setting up the list is reported, and the inflated layout is still
 * returned.
 */
package app.purchase.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PriceAdapter
import app.api.ApiClientHolder
import app.api.ApiService
import app.listener.OrderChangeListener
import app.util.ErrorReporter
import app.model.product.Product
import com.calsario.smb.R
import com.calsario.smb.model.HomePage.HomePage

/**
 * When both are supplied, items is used and the prices in the arguments are ignored.
 */
class ChargeFragment(private val items: List<Product>? = null, private val callback : OrderChangeListener? = null) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_charge, container, false)
        // A fragment that the system recreates gets no callback: its activity is the listener.
        val callback = callback ?: activity as OrderChangeListener
        // If an arguments bundle is present, it must hold a HomePage under "MainPageParc". This
        // cast sits outside the try block, so a wrong type throws from onCreateView.
        val args : HomePage? = arguments?.let {
            it.getParcelable<Parcelable>("MainPageParc") as HomePage
        }

        ApiClientHolder.initialize()
        val apiService = ApiClientHolder.getRetrofit()?.create(ApiService::class.java)

        try {
            DividerItemDecoration(activity ?: throw NullPointerException(), DividerItemDecoration.VERTICAL)
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // A recreated fragment takes the prices from its arguments. When both are null this
            // throws, and rcvPrices is left without an adapter.
            val adapter = PriceAdapter(context, items ?: args?.prices ?: throw NullPointerException(), callback)

            // Each of these four steps looks up rcvPrices by id again. The adapter is attached
            // after the layout manager and the animator.
            view.findViewById<RecyclerView>(R.id.rcvPrices).layoutManager = layoutManager
            view.findViewById<RecyclerView>(R.id.rcvPrices).itemAnimator = DefaultItemAnimator()
            view.findViewById<RecyclerView>(R.id.rcvPrices).adapter = adapter
            view.findViewById<RecyclerView>(R.id.rcvPrices).viewTreeObserver.addOnPreDrawListener(PricesPreDrawListener(view)
            )

        }catch (e: Exception){
            // The exception is reported and not rethrown, so the screen still shows, possibly with
            // an empty list.
            ErrorReporter.report(e)
        }

        return view
    }

}
