/*
 * Shows the specialty text from settings entry 2 and lets the user submit a business request. The
 * button opens a dialog with four fields. On submit, all four must be non-empty before the request
 * is sent with the stored uuid and token. The ApiService made in onCreateView is captured by the
 * button's listener and passed down through showSubmitDialog to sendBusinessRequest. Every server
 * response or failure dismisses the dialog and shows a toast.
 */
package app.purchase.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.api.ApiClientHolder
import app.api.ApiService
import app.model.TokenResponse
import app.storage.UserPrefs
import com.calsario.smb.R
import com.calsario.smb.model.HomePage.HomePage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SpecialFragment : Fragment() {
    /**
     * Assigned only when arguments exist, and read only inside that same block.
     */
    private lateinit var homePageItems: HomePage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_special, container, false)
        arguments?.let {
            homePageItems = it.getParcelable<Parcelable>("MainPageParc") as HomePage
            // Settings entry 2 holds the specialty text. A missing value leaves the TextView empty.
            view.findViewById<TextView>(R.id.tvSpecialText).text = homePageItems.settings?.getOrNull(2)?.specialty
        }

        ApiClientHolder.initialize()
        // If getRetrofit returns null, this stays null. A later submit then sends nothing and
        // leaves the dialog open.
        var apiService : ApiService? = ApiClientHolder.getRetrofit()?.create(ApiService::class.java)

        // apiService is captured once, when the view is created, and reused for every submission.
        view.findViewById<Button>(R.id.btnSubmitJob).setOnClickListener {
            showSubmitDialog(apiService)
        }

        return view
    }

    fun showSubmitDialog(apiService: ApiService?){
        // With no context the dialog is null, and the cast on the next line throws. After that
        // cast, submitDialog is known to be non-null.
        val submitDialog = context?.let { Dialog(it) }
        submitDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        submitDialog?.setCancelable(true)
        submitDialog?.setContentView(R.layout.dialog_submit_business)

        val edtUsername: TextView = submitDialog?.findViewById<View>(R.id.edtBusinessUserName) as TextView
        val edtPhone: TextView = submitDialog!!.findViewById<View>(R.id.edtBusinessPhone) as TextView
        val edtChannel: TextView = submitDialog.findViewById<View>(R.id.edtBusinessChannelId) as TextView
        val edtMessage: TextView = submitDialog.findViewById<View>(R.id.edtBusinessInfo) as TextView
        val btnSubmit: Button = submitDialog.findViewById<View>(R.id.submitBusiness) as Button

        submitDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        submitDialog.show()

        // The fields are read when the button is tapped, not when the dialog opens.
        btnSubmit.setOnClickListener {
            // Text made only of spaces counts as filled, because only zero-length text fails the
            // check.
            if (areAllFilled(edtUsername,edtPhone,edtChannel,edtMessage)){
                val name = edtUsername.text.toString()
                val phone = edtPhone.text.toString()
                val telegram = edtChannel.text.toString()
                val guide = edtMessage.text.toString()
                // Arguments follow sendBusinessRequest's order (name, phone, guide, telegram).
                // That method passes them to submitBusiness as name, telegram, phone, guide.
                sendBusinessRequest(apiService, submitDialog, name, phone, guide, telegram)
            }else{
                Toast.makeText(context,"!تمام فیلد های اطلاعات باید پر شوند",Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun sendBusinessRequest(
        apiService: ApiService?,
        submitDialog: Dialog,
        name: String,
        phone: String,
        guide: String,
        telegram: String,){
        val prefs: UserPrefs? = context?.let { UserPrefs(it) }
        // With no context, prefs is null. The uuid and token are then sent as the string
        // "null".
        apiService?.submitBusiness(prefs?.getUuid().toString(),prefs?.getApiToken().toString(), name, telegram, phone, guide)?.enqueue(object : Callback<TokenResponse> {
             override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                 // Success needs a 2xx code and a body. A false or null status then closes the
                 // dialog without any toast.
                 if (response.isSuccessful && response.body() != null) {
                     submitDialog.dismiss()

                       val status : Boolean? = response.body()?.status
                       if (status == true){
                           Toast.makeText(context, "اطلاعات شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show()
                           // Both toasts are queued and appear one after the other.
                           Toast.makeText(context, "ثبت اطلاعات جهت همکاری با موفقیت انجام شد تا 24 ساعت آینده توسط ادمین بررسی شده و در اسرع وقت با شما تماس گرفته خواهد شد", Toast.LENGTH_SHORT).show()
                       }
                    }else{
                        // A non-2xx code or an empty body closes the dialog and shows a generic
                        // error toast.
                        submitDialog.dismiss()
                        Toast.makeText(context, "خطا در بارگذاری اطلاعات", Toast.LENGTH_SHORT).show()
                    }
             }

             // A network or conversion failure. If the throwable has no message, the toast shows
             // "null" after the prefix.
             override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                 submitDialog.dismiss()
                 Toast.makeText(context, "خطا:${t.message}", Toast.LENGTH_SHORT).show()
             }
            })
    }

    fun areAllFilled(
        edtUsername: TextView,
        edtPhone: TextView,
        edtChannel: TextView,
        edtMessage: TextView
    ): Boolean {
        // Checks name, channel, phone and then message, stopping at the first empty one.
        return !isEmpty(edtUsername) && !isEmpty(edtChannel) && !isEmpty(edtPhone) && !isEmpty(
            edtMessage
        )
    }

    private fun isEmpty(editText: TextView): Boolean {
        // True when the text is null or has length 0.
        return TextUtils.isEmpty(editText.text)
    }


    /**
     * newInstance sets no arguments, so its fragment leaves the specialty text unset and
     * homePageItems unassigned.
     */
    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of fragment SpecialFragment.
         */
        @JvmStatic
        fun newInstance() =
            SpecialFragment()
    }
}
