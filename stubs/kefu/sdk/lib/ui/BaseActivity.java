// Replacement for the chat SDK library's base screen: picks the layout by the chat look's title
// theme, sets the title with an up button, then runs the screen's init steps in order.
package kefu.sdk.lib.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.example.weblibrary.Bean.TitleTheme;
import com.example.weblibrary.Manager.VP53Manager;

public abstract class BaseActivity extends Activity {

    public abstract int getBlackLayoutId();

    public abstract int getWhiteLayoutId();

    public abstract int getMenuResId();

    public abstract String getTitleText();

    public abstract void initData();

    public abstract void initView();

    public abstract void initViewData();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean white = VP53Manager.getInstance().getChatConfigManager().getTitleTheme() == TitleTheme.white;
        setContentView(white ? getWhiteLayoutId() : getBlackLayoutId());
        setTitle(getTitleText());
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initData();
        initView();
        initViewData();
        initListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
