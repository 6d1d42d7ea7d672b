/*
 * Retrofit callback that turns a fetched HomePage into the main screen's first fragment. When the
 * response is successful and the body is not null, it stores the page on the MainActivity. It then
 * builds a MainFragment wired to the activity's fragment listener and attaches the page as the
 * parcelable argument "MainPageParc". The savedInstanceState captured at construction decides
 * whether the fragment is then added to R.id.frmLayout under the tag "mainFragment". Unsuccessful
 * or empty responses do nothing.
 */
package app.ui.callback;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.purchase.ui.MainFragment;
import com.calsario.smb.R;
import com.calsario.smb.View.Activity.MainActivity;
import com.calsario.smb.model.HomePage.HomePage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomePageCallback implements Callback<HomePage> {
    public final MainActivity activity;
    public final Bundle savedInstanceState;

    @Override
    public final void onFailure(Call<HomePage> call, Throwable th) {
        // The failure is only logged at debug level with an empty message. No fragment is added
        // and the user sees no error.
        Log.d("this", "");
    }

    @Override
    public final void onResponse(Call<HomePage> call, Response<HomePage> response) {
        if (response.isSuccessful()) {
            HomePage homePage = response.body();
            if (homePage != null) {
                MainActivity.setHomePage(this.activity, homePage);
                // The home page and the main fragment are stored in every case, so the home tab
                // has a page to add. The fragment is added only when savedInstanceState is null,
                // so a restored activity gets no second one here.
                MainActivity mainActivity = this.activity;
                mainActivity.setMainFragment(new MainFragment(MainActivity.getFragmentListener(mainActivity)));
                Bundle bundle = new Bundle();
                // The page is stored in the fragment's arguments under the key "MainPageParc". Any
                // code reading these arguments must use the same string.
                bundle.putParcelable("MainPageParc", MainActivity.getHomePage(this.activity));
                Fragment fragment = this.activity.getMainFragment();
                if (fragment == null) {
                    throw new NullPointerException();
                }
                fragment.setArguments(bundle);
                if (this.savedInstanceState == null) {
                    FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
                    MainFragment mainFragment = this.activity.getMainFragment();
                    if (mainFragment == null) {
                        throw new NullPointerException();
                    }
                    transaction.add(R.id.frmLayout, mainFragment, "mainFragment");
                    // commit() only schedules the transaction, so the fragment is not yet attached
                    // when onResponse returns.
                    transaction.commit();
                }
            }
        }
    }

    public HomePageCallback(MainActivity mainActivity, Bundle bundle) {
        this.activity = mainActivity;
        this.savedInstanceState = bundle;
    }
}
