/*
 * Builds the profile screen: the wallet balance from the HomePage argument, a profile request, and
 * click handling for its entries. The profile is fetched with the uuid and token from UserPrefs,
 * and the asynchronous response goes to ProfileNameCallback along with this fragment. Five views
 * share TelegramLinkClickListener, each created with a different integer code and this fragment.
 * The listener is kept in the public callback field rather than a local.
 */
package app.purchase.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.api.ApiClientHolder
import app.api.ApiService
import app.listener.OrderChangeListener
import app.storage.UserPrefs
import com.calsario.smb.R
import com.calsario.smb.model.HomePage.HomePage
import unnamed.TelegramLinkClickListener

class ProfileFragment(@JvmField var callback: OrderChangeListener? = null) : Fragment() {
    @JvmField var viewCache: HashMap<Int, View?>? = null
    private lateinit var homePageItems: HomePage
    /**
     * Public and lateinit, and never assigned in this class. Reading either one before some other
     * code sets it throws.
     */
    lateinit var name : String
    lateinit var lastName : String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profle, container, false)
        // A fragment that the system recreates gets no callback: its activity is the listener.
        callback = callback ?: activity as OrderChangeListener
        arguments?.let {
            homePageItems = it.getParcelable<Parcelable>("MainPageParc") as HomePage
            // A null balance shows as the text "null" between the label and the currency suffix,
            // following Kotlin string concatenation.
            view.findViewById<TextView>(R.id.tvBalance).text = "موجودی کیف پول :" + homePageItems.balance + " تومان"
        }

        // initialize runs before getRetrofit. A null Retrofit leaves apiService null, and the profile
        // request is skipped.
        ApiClientHolder.initialize()
        val apiService: ApiService? = ApiClientHolder.getRetrofit()?.create(ApiService::class.java)
        // Needs an attached context; otherwise it throws before any request or click handler is
        // set up.
        val prefs: UserPrefs = UserPrefs(context ?: throw NullPointerException())

        apiService?.getProfile(prefs.getUuid().toString(),prefs.getApiToken().toString())?.enqueue(ProfileNameCallback(this))

        // The codes 0 through 4 each appear once across these five views. What each code does is
        // decided in TelegramLinkClickListener.
        view.findViewById<ConstraintLayout>(R.id.llSupport).setOnClickListener(TelegramLinkClickListener(4, this))

        view.findViewById<LinearLayout>(R.id.imvContactUs).setOnClickListener(TelegramLinkClickListener(0, this))

        view.findViewById<TextView>(R.id.tvName).setOnClickListener(TelegramLinkClickListener(1, this))

        view.findViewById<LinearLayout>(R.id.llLogOut).setOnClickListener(TelegramLinkClickListener(3, this))

        view.findViewById<ConstraintLayout>(R.id.layoutOrders).setOnClickListener(TelegramLinkClickListener(2, this))

        // This entry only shows a short toast.
        view.findViewById<ConstraintLayout>(R.id.layoutContactToAdmin).setOnClickListener {
            Toast.makeText(context, "ارتباط با مدیریت", Toast.LENGTH_SHORT).show()
        }

        return view
    }

}
