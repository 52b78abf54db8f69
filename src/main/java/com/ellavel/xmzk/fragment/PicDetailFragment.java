/*
 * Shows one zoomable image as a page of the PicInfoActivity pager. The image path arrives in the
 * fragment arguments and is read in onCreate. onCreateView then wires the gesture view to the
 * pager and to the activity as page-change callback. onActivityCreated loads baseUrl plus the path
 * through the activity's shared image worker and, where possible, passes clicks to the activity.
 * recycleImage frees the image when the page is dropped.
 */
package com.ellavel.xmzk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.ApiUrls;
import com.ellavel.loadimage.ImageWorker;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.ui.PicInfoActivity;
import com.ellavel.zoom.GestureImageView;

/**
 * This fragment will populate the children of the ViewPager from
 * {@link PicInfoActivity}.
 * 
 */
@SuppressLint("ValidFragment")
public class PicDetailFragment extends Fragment {
	private String resId;

	private GestureImageView imageView;

	private ImageDetailViewPager viewPager;

	private ImageWorker imageWorker;

	private PicInfoActivity activity;

	/**
	 * For the fragment manager's re-instantiation, which keeps the image argument; viewPager and
	 * activity stay null then.
	 */
	public PicDetailFragment() {
	}

	/**
	 * newInstance passes viewPager and activity and also sets the image argument.
	 */
	public PicDetailFragment(ImageDetailViewPager viewPager,
			PicInfoActivity picInfoActivity) {
		this.viewPager = viewPager;
		activity = picInfoActivity;
	}

	public static PicDetailFragment newInstance(String imageUrl, ImageDetailViewPager viewPager, PicInfoActivity activity) {
		final PicDetailFragment f = new PicDetailFragment(viewPager, activity);
		final Bundle args = new Bundle();
		args.putString("resId", imageUrl);
		f.setArguments(args);

		return f;
	}

	/**
	 * Precondition: onCreateView has run and recycleImage has not been called yet, since imageView
	 * is cleared here.
	 */
	public void recycleImage() {
		ImageWorker.recycle(imageView);
		imageView.setImageDrawable(null);
		imageView = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Loading happens only inside PicInfoActivity, and every page reuses its static worker.
		// Hosted anywhere else, the view stays empty.
		if(PicInfoActivity.class.isInstance(getActivity())) {
			imageWorker = PicInfoActivity.mImageWorker;
			imageWorker.load(ApiUrls.baseUrl + resId, imageView);
		}

		// Pass clicks on the ImageView to the activity
		if (View.OnClickListener.class.isInstance(getActivity())
				&& Utils.hasActionBar()) {
			imageView.setOnClickListener((View.OnClickListener) getActivity());
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 载入的资源路径
		resId = getArguments() != null ? getArguments().getString("resId") : "";
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// draw_detail_fragment.xml包含有，一个imageView
		final View v = inflater.inflate(R.layout.draw_detail_fragment,
				container, false);
		imageView = (GestureImageView) v.findViewById(R.id.imageView);
		// After re-creation through the no-argument constructor, viewPager and activity are null
		// and are passed on as null.
		imageView.setViewPager(viewPager);
		imageView.setOnPageChangeCallback(activity);

		return v;

	}
	
}
