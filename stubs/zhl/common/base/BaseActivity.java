// Stand-in for the common library's BaseActivity, which no reachable registry serves: the hooks
// that screens override. onCreate calls none of them; subclasses call them after setContentView.
package zhl.common.base;

import android.app.Activity;
import android.view.View;

public class BaseActivity extends Activity implements View.OnClickListener {

    public void initComponentEvent() {
    }

    public void initComponentValue() {
    }

    @Override
    public void onClick(View view) {
    }
}
