// Stand-in for the common library's BaseFragment, which no reachable registry serves: the same
// hooks as BaseActivity, plus reportPageName(), called each time the fragment resumes.
package zhl.common.base;

import android.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {

    public void initComponentEvent() {
    }

    public void initComponentValue() {
    }

    @Override
    public void onClick(View view) {
    }

    public void reportPageName() {
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageName();
    }
}
