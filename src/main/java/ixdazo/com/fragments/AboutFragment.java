/*
 * Shows an about screen made of a static HTML note and a two-page swipeable slider. Each slider
 * page opens TOSActivity, passing a heading and an HTML body as intent extras. onCreateView
 * inflates the layout, sets the host toolbar title, finds the dot strip and the pager, and then
 * calls splashSlider. splashSlider fills layouts before it draws the first dots and attaches the
 * adapter. The page-change listener redraws the dots on every selection, and the inner adapter
 * inflates one view per entry in layouts, all of them using the context field set at the start of
 * onCreateView.
 */
package ixdazo.com.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixdazo.com.R;
import ixdazo.com.activity.HomeActivity;
import ixdazo.com.activity.TOSActivity;
import ixdazo.com.utils.ConnectionDetector;

public class AboutFragment extends Fragment {

    TextView header_tab_layout;
    View rootView;
    /**
     * Host activity, captured in onCreateView; addBottomDots and the adapter both read it, so
     * neither may run before onCreateView.
     */
    private Activity context;


    ConnectionDetector _connectionDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("fragmentCalled", "report individual");
        context = getActivity();
        // The cast on the next line assumes the host is HomeActivity; any other host throws
        // ClassCastException here.
        rootView = inflater.inflate(R.layout.fragment_about_us, container, false);

        ((HomeActivity) context).setToolBarTitle("About Us");
        _connectionDetector = new ConnectionDetector(context);

        // Returning true consumes every touch that reaches the root layout, so it is not passed on
        // to views lying behind this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }

        });

        // The dot strip and the pager must be found before splashSlider, which uses both of them.
        dotsLayout = rootView.findViewById(R.id.layoutDots);
        viewPager = rootView.findViewById(R.id.view_pager);
        TextView memonwithintext = rootView.findViewById(R.id.tv_note);
        // The note resource is parsed as HTML with the single-argument call directly, not through
        // the version check in fromHtml below.
        memonwithintext.setText(Html.fromHtml(getString(R.string.memonText)));
        splashSlider();
        return rootView;
    }
    /**
     * Page layout ids, one per slider page, assigned in splashSlider; its length sets both the
     * pager's page count and the number of dots drawn.
     */
    private int[] layouts;

    LinearLayout dotsLayout;
    ViewPager viewPager;

    /**
     * Rebuilds the dot indicator from scratch for the selected page: one bullet TextView per
     * layout, all light green, then the one at currentPage turned dark grey. With two layouts and
     * currentPage 1, the second dot is dark grey and the first light green.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];

        // Clearing first keeps the strip at one dot per page; without it every page change would
        // append another full set.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(context);
            dots[i].setText(AboutFragment.fromHtml("&#8226;"));
            dots[i].setTextSize(40);
            dots[i].setTextColor(ContextCompat.getColor(context, R.color.light_green_bg));

            dotsLayout.addView(dots[i]);
        }

        // The guard skips highlighting when layouts is empty; otherwise currentPage must be below
        // layouts.length or the index throws.
        if (dots.length > 0)
            dots[currentPage].setTextColor(ContextCompat.getColor(context, R.color.dark_grey_bg));
    }
    /**
     * Converts HTML text to a Spanned on any API level: API 24 (N) and above use the flags
     * overload in legacy mode, and older versions fall back to the deprecated one-argument call,
     * whose warning the annotation silences.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }

    }


    /**
     * Sets the two page layouts, draws the dots for page 0, and then connects the adapter and the
     * listener to the pager; layouts must be assigned first because addBottomDots and the adapter
     * both read its length.
     */
    private void splashSlider() {

        // layouts of the about sliders
        layouts = new int[]{
                R.layout.custom_about_tab_layout_first,
                R.layout.custom_about_tab_layout_second,
        };

        // Only onPageSelected does any work; scroll progress and scroll state are ignored, so the
        // dots change once a page becomes the selected one.
        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        try {
            // Drawing page 0 directly gives the indicator its starting state before any page
            // change is reported by the listener.
            addBottomDots(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();

            viewPager.setAdapter(myViewPagerAdapter);
            // A limit of 2 keeps up to two pages on each side of the current one alive, so with
            // two pages both stay inflated while the user swipes between them.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * View pager adapter
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Fetched again from the activity on every instantiateItem call rather than once in the
         * constructor.
         */
        private LayoutInflater layoutInflater;

        MyViewPagerAdapter() {
        }

        /**
         * Inflates the layout for position without attaching it, adds it to the container itself
         * as PagerAdapter requires, and returns that view as the page key that isViewFromObject
         * compares by identity.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            // Tapping a page builds a TOSActivity intent whose "heading" and "content" extras
            // carry a title and an HTML body; position, captured as a final parameter, selects
            // page 0's text, and any other position gets the second text.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent tosIntent = new Intent(context, TOSActivity.class);
                    if (position == 0) {
                        tosIntent.putExtra("heading", "Mr. Adil Varsi");
                        // The content extra is raw HTML markup, with div and paragraph tags and
                        // entities such as &amp;, not plain text.
                        tosIntent.putExtra("content", "<div class=\"col-lg-12\" style=\"margin-bottom: 50px;\">\n" +
                                "\t\t\t<p>Mr. Adil Varsi is a name to reckon within the Indian social circuit. He belongs to the\n" +
                                "illustrious family of Varsi’s where mutual trust and faith runs in the blood. Theirs is the\n" +
                                "saga of an Indian family that introduced Hajj voyages by sea for all, between Mumbai and\n" +
                                "Jeddah (Varsi Steam Navigation Company) and took the first car to the desert kingdom.</p>\n" +
                                "\t\t\t<p>Mr. Adil Varsi wears many faceted hats. A member of the Maharashtra Chambers of\n" +
                                "Housing Industry (MCHI) and Practicing Engineers Architects &amp; Town Planners\n" +
                                "Associates (PEATA), he is also part of Bombay Management Association (BMA), Property\n" +
                                "Owners Association (POA), The Federation of Accommodation Industry of India (FOAII)\n" +
                                "as well as National Real Estate Development Council (NAREDCO) he is the Patron of World\n" +
                                "Memon Organisation (a worldwide central organisation representing the entire Memon\n" +
                                "Community), Vice President of All India Memon Jamat Federation, President of Varsi\n" +
                                "Jamat, Vice President of Memon Chamber of Commerce, Managing Trustee of Mahim Dargah,\n" +
                                "Haji Ali Dargah and Managing Trustee of Al Barkaat Malik Muhammad Islam English\n" +
                                "School which has over 3,000 students and General Council Member of many social and\n" +
                                "academic institutions one of which is the illustrious Anjuman-I-Islam a group with more than 95\n" +
                                "institutions catering to various faculties, Patron of Association of Muslim Professionals\n" +
                                "(AMP), which works among students and youngsters of our community in guiding them towards\n" +
                                "better careers and helps them find a respectable living, he has been awarded an Honorary\n" +
                                "Doctorate for Social Service by the, Regional Research Centre, University of Asia. He holds\n" +
                                "eminent positions in various known Educational, Social and Community.</p>\n" +
                                "\t\t\t<p>An astute businessman with a discerning understanding of technology, he is at the helm of a\n" +
                                "real estate company that has constructed prime real estate landmarks around the country.\n" +
                                "Enriching a legacy of 50 years through constant innovation, a discerning taste in design and a\n" +
                                "keen eye for bringing dreams to life, he has taken the iconic Varsi Group to incredible\n" +
                                "new heights and avenues. He pilots a strong core team with multifaceted professionals across\n" +
                                "functions that form the foundation for a company with a leading edge.</p>\n" +
                                "\t\t\t<p>A philanthropist, and a social businessman, he has been instrumental in uplifting not just the\n" +
                                "Group but entire ecosystems that associate with him making homogenous growth a mission,\n" +
                                "that is brought to life through the Vision of the Varsi Group. With several projects\n" +
                                "already standing tall, he is backed by years of experience and holds the trust of loyal clients.</p>\n" +
                                "\t\t\t<p>He has actively participated in relief work and various activities promoting inter-religious\n" +
                                "dialogue to strengthen inter-religious bonds thereby instilling peace and harmony in the society.</p>\n" +
                                "\t\t\t<p>His objective is to create a model community which is socially proactive and contributes\n" +
                                "wholeheartedly to the progress of the society and growth of the Country.</p>\n" +
                                "\t\t</div>");
                    } else {
                        // Every position other than 0 lands here; with the two layouts set in
                        // splashSlider that means page 1 only.
                        tosIntent.putExtra("heading", "Mr. Nadeem Yusuf Merchant");
                        tosIntent.putExtra("content",
                                "<div class=\"col-lg-5 mb-3 mr-4 alert alert-secondary\" role=\"alert\">\n" +
                                        "\t\t  <strong>\"Do the difficult things while they are easy and do the great things while they are small. A journey of a thousand miles must begin with a single step.\"</strong>\n" +
                                        "\t\t <p style=\"text-align: right;\">- Lao Tzu</p> \n" +
                                        "\t\t</div>");
                    }


                    startActivity(tosIntent);
                }
            });
            // Because inflate was called with attachToRoot false, this addView is what puts the
            // page into the pager; destroyItem undoes it.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            // Matches the number of dots drawn by addBottomDots, since both come from layouts.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == obj;
        }


        /**
         * Removes the view that instantiateItem added; the object passed in is that same view, so
         * the cast holds.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
