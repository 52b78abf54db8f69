/*
 * Shows one ANPartFavoritSecondView wrapped in a new LinearLayout each time onCreateView runs,
 * building that view only on the first call and reusing it afterwards. The part type string
 * survives recreation by being saved in onSaveInstanceState and read back under the same key.
 */
package com.ellavel.xmzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellavel.baseview.ImageDetailViewPager;

import java.util.HashMap;

public class ANPartFragment
extends Fragment {
    LinearLayout container;
    public HashMap fragments = new HashMap();
    String partType;
    ANPartFavoritSecondView secondView;
    ImageDetailViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The bundle value is used only while partType is still null, so an in-memory value wins,
        // and a null bundle leaves it unset.
        if (this.partType == null && bundle != null && bundle.containsKey("PartFragment:parttype")) {
            this.partType = bundle.getString("PartFragment:parttype");
        }
        if (this.secondView == null) {
            this.secondView = new ANPartFavoritSecondView(this, this.getActivity());
            this.container = new LinearLayout(this.getActivity());
            this.container.addView(this.secondView);
            return this.container;
        }
        // the view is reused, so detach it from the old container first
        if (this.container != null) {
            this.container.removeAllViews();
        }
        this.container = new LinearLayout(this.getActivity());
        this.container.addView(this.secondView);
        return this.container;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Writes partType even when null, under the key that onCreateView reads.
        bundle.putString("PartFragment:parttype", this.partType);
    }

}
