// Stand-in for the common library's HostActivity, which no reachable registry serves: shows the
// fragment named in its intent (class name and arguments bundle) in android.R.id.content.
package zhl.common.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HostActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";
    public static final String EXTRA_FRAGMENT_ARGUMENTS = "fragment_arguments";

    public static Intent newIntent(Context context, Fragment fragment) {
        return new Intent(context, HostActivity.class)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragment.getClass().getName())
                .putExtra(EXTRA_FRAGMENT_ARGUMENTS, fragment.getArguments());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS),
                    getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS));
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
