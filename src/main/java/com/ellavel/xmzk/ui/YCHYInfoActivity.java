/*
 * Activity hosting one YchyInfoListFragment in part_content. onCreate calls initFragment, which
 * reuses a fragment already registered under the tag from the "data" extra. If none exists, it
 * creates one from the nid of the serialized YCItem in the "item" extra.
 */
package com.ellavel.xmzk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.entity.YCItem;
import com.ellavel.xmzk.fragment.YchyInfoListFragment;

public class YCHYInfoActivity extends BaseActivity {
    YchyInfoListFragment listFragment;
    Fragment currentFragment;

    public YCHYInfoActivity() {
        listFragment = null;
        currentFragment = null;
    }

    public void initFragment() {
        // The "data" extra is the fragment tag for both this lookup and the add below.
        String currentTag = getIntent().getStringExtra("data");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null)
            listFragment = (YchyInfoListFragment) fragment;
        // Creating a fragment requires the "item" extra; without it the cast yields null and
        // reading nid throws NullPointerException.
        if (listFragment == null)
            listFragment = YchyInfoListFragment.newInstance(((YCItem) getIntent().getSerializableExtra("item")).nid, "ychylist");
        // Removing the previous fragment in the same transaction keeps at most one list in the
        // container if initFragment runs again.
        if (currentFragment != null)
            transaction.remove(currentFragment);
        currentFragment = listFragment;
        transaction.add(R.id.part_content, currentFragment, getIntent().getStringExtra("data"));
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void things(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
