/*
 * Runs a three-stage sign-in screen: a phone number is sent to request a one-time code, the code
 * is verified, and then a first and last name are submitted. onCreate sends users who already have
 * a stored API token straight to MainActivity, builds authService from the shared Retrofit
 * instance, and wires up the privacy link and the single send button. Each press of that button
 * runs handleStep with the current step. handleStep checks the input, shows the progress bar and
 * enqueues an asynchronous call whose callback receives this activity. The privacy dialog lets the
 * user close it, accept through AgreementDismissListener, or decline, which finishes the activity.
 */
package com.calsario.smb.View.Activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import app.api.ApiClientHolder
import app.api.ApiService
import app.storage.UserPrefs
import app.ui.callback.AgreementDismissListener
import app.ui.callback.NameCallback
import app.ui.callback.OtpCallback
import app.ui.callback.SendPhoneCallback
import com.calsario.smb.R
import retrofit2.Retrofit

class LoginActivity : AppCompatActivity() {
    /**
     * This stays null until onCreate runs, and also when no Retrofit instance is returned, in
     * which case the safe calls in handleStep send nothing.
     */
    var authService: ApiService? = null
    /**
     * Starts at 0 and is not changed anywhere in this class; each press of the send button runs
     * whichever stage it holds.
     */
    var step = 0



    // 0: send phone number, 1: verify the received code, 2: submit first and last name
    fun handleStep(i: Int) {
        when (i) {
            0 -> {
                val edt = findViewById<AppCompatEditText>(R.id.edtPhoneNumber)
                // At least 11 characters are needed because the number sent below takes the
                // characters at indices 1 to 10.
                if (edt.length() >= 11 && !TextUtils.isEmpty(edt.text)) {
                    findViewById<ProgressBar>(R.id.prg).visibility = View.VISIBLE
                    // The first character is dropped and the next ten are kept, so an input of
                    // 09123456789 becomes 98*9123456789; any characters after the eleventh are
                    // ignored.
                    authService?.sendOtp(("98*" + edt.text.toString().subSequence(1, 11)).toString())
                        ?.enqueue(OtpCallback(this))
                } else {
                    Toast.makeText(this, "شماره همراه صحیح نیست", Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                // Only a code of exactly five characters is sent.
                if (findViewById<AppCompatEditText>(R.id.edtOtp).length() == 5) {
                    findViewById<ProgressBar>(R.id.prg).visibility = View.VISIBLE
                    // The phone number is rebuilt from the phone field the same way as in stage 0,
                    // so that field must still hold the number that requested the code.
                    authService?.verifyOtp(("98*" + findViewById<AppCompatEditText>(R.id.edtPhoneNumber).text.toString().subSequence(1, 11)), findViewById<AppCompatEditText>(
                        R.id.edtOtp
                    ).text.toString())
                        ?.enqueue(SendPhoneCallback(this))
                } else {
                    Toast.makeText(this, "کد وارد شده صحیح نیست", Toast.LENGTH_LONG).show()
                }
            }
            2 -> {
                findViewById<ProgressBar>(R.id.prg).visibility = View.VISIBLE
                // The stored uuid and API token are sent together with the two name fields, and
                // the names are not checked here, so they may be empty.
                authService?.updateUserName(
                    UserPrefs(baseContext).uuid.toString(),
                    UserPrefs(baseContext).apiToken.toString(),
                    findViewById<AppCompatEditText>(R.id.edtName).text.toString(),
                    findViewById<AppCompatEditText>(R.id.edtLastName).text.toString()
                )?.enqueue(NameCallback(this))
            }
        }
    }

    fun showPrivacyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.activity_privacy)
        dialog.setCancelable(true)

        val lp = WindowManager.LayoutParams()
        // Starting from the window's current attributes means only the width and height differ
        // from the dialog's defaults.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        (dialog.findViewById<View>(R.id.bt_close) as ImageButton).setOnClickListener{
            dialog.dismiss()
        }
        (dialog.findViewById<View>(R.id.bt_accept) as Button).setOnClickListener(AgreementDismissListener(this,dialog));
        (dialog.findViewById<View>(R.id.bt_decline) as Button).setOnClickListener{
            // Declining closes the whole login screen, not just the dialog.
            finish()
        }

        dialog.show()
        // The copied attributes, with full-screen width and height, are applied only once the
        // dialog is showing.
        dialog.window!!.attributes = lp

    }




    public override fun onCreate(savedInstanceState: Bundle?) {
        // A user with a stored token skips login, although the rest of onCreate still runs for
        // this finishing activity.
        if (UserPrefs(this).apiToken != null) {
            val i = Intent(baseContext, MainActivity::class.java)

            startActivity(i)
            finish()
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        ApiClientHolder.initialize()

        val retrofit: Retrofit? = ApiClientHolder.getRetrofit()
        // The safe call leaves authService null if no Retrofit instance was returned.
        authService = retrofit?.create(ApiService::class.java)

        findViewById<TextView>(R.id.privacy).setOnClickListener{
            showPrivacyDialog()
        }

        findViewById<Button>(R.id.btnSendOtp).setOnClickListener {
            // The current step is read at the moment of each press, not when the listener is set.
            handleStep(step)
        }
    }


}
