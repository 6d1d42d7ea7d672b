/*
 * Routes a tab-bar click to the main activity. The mode, from 0 to 4, is passed unchanged as the
 * tab index to invokeSelectTab, and any other mode throws. Tab 4 also adds the activity's main
 * fragment into the frmLayout container under the tag mainFragment, and any exception from that
 * step goes to ErrorReporter instead of escaping the click.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;

import app.purchase.ui.MainFragment;
import app.util.ErrorReporter;
import com.calsario.smb.R;
import com.calsario.smb.View.Activity.MainActivity;

public final class MainNavClickListener implements android.view.View.OnClickListener {
    
    /**
     * Doubles as the tab index, so a listener built with mode 2 selects tab 2.
     */
    public final int mode;
    public final Object target;
    
    public MainNavClickListener(
        final int mode,
        final Object target
    ) {
        this.mode = mode;
        
        this.target = target;
    }
    
    @Override
    public final void onClick(final android.view.View p0) {
        final int i = mode;
        if(i != 0) {
            if(i != 1) {
                if(i != 2) {
                    if(i != 3) {
                        if(i != 4) {
                            // Something wrong.
                            throw new NullPointerException();
                        }
                        // The tab is selected before the fragment transaction starts, so the
                        // selection still takes effect if the transaction throws.
                        MainActivity.invokeSelectTab((MainActivity)target, 4);
                        // Tab 4 also adds the main fragment to the layout.
                        try {
                            final FragmentTransaction transaction = ((MainActivity)target).getSupportFragmentManager().beginTransaction();
                            final MainFragment mainFragment = ((MainActivity)target).getMainFragment();
                            // The tag lets the fragment manager find this fragment later under the
                            // name mainFragment.
                            transaction.add(R.id.frmLayout, mainFragment, "mainFragment");
                            // commit schedules the transaction rather than running it at once, and
                            // it can throw, for example after the activity's state has been saved;
                            // such exceptions land in the catch below.
                            transaction.commit();
                        }
                        catch(Exception exc) {
                            ErrorReporter.report(exc);
                        }
                    }
                    else {
                        MainActivity.invokeSelectTab((MainActivity)target, 3);
                    }
                }
                else {
                    MainActivity.invokeSelectTab((MainActivity)target, 2);
                }
            }
            else {
                MainActivity.invokeSelectTab((MainActivity)target, 1);
            }
        }
        else {
            MainActivity.invokeSelectTab((MainActivity)target, 0);
        }
    }
}
