package ixdazo.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ixdazo.com.R;
import ixdazo.com.fragments.AboutFragment;
import ixdazo.com.fragments.CardFragment;
import ixdazo.com.fragments.ChangePasswordFragment;
import ixdazo.com.fragments.HomeFragment;
import ixdazo.com.fragments.MyProfileFragment;
import ixdazo.com.utils.ConnectionDetector;
import ixdazo.com.utils.Constants;

public class HomeActivity extends AppCompatActivity {

    private static final String TAG_HOME = "home";
    private static final String TAG_USER = "user";
    private static final String TAG_TRACKING_SYSTEM = "tracking_system";
    private static final String TAG_LOGOUT = "logout";
    public static String CURRENT_TAG = TAG_HOME;
    public static int navItemIndex = 0;
    ConnectionDetector connectionDetector;
    Activity context;
    TextView mTitle;
    View dividerView;
    ImageView headerImageView;
    private Handler mHandler;
    private Toolbar toolbar;
    private String[] activityTitles;
    private DrawerLayout drawer;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        context = this;
        connectionDetector = new ConnectionDetector(context);

        toolbar = findViewById(R.id.toolbar);

        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        headerImageView = toolbar.findViewById(R.id.iv_header);
        dividerView = toolbar.findViewById(R.id.view_divider);
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHandler = new Handler();
        toolbar.setNavigationIcon(R.drawable.splash);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        final ImageView ivForLogo = header.findViewById(R.id.iv_logo_drawer);

        setUpNavigationView();

        try {
            Fragment fragment = new HomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivForLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
    }

    public void loadHomeFragment() {
        navigationView.setCheckedItem(R.id.nav_home);
        selectNavMenu();
        setToolbarTitle();

        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Fragment fragment = getHomeFragment();
                    Bundle slideArgs = new Bundle();

                    if (navItemIndex == 10) {
                        slideArgs.putString("tosUrl", "Terms Of service dummy");
                    } else if (navItemIndex == 9) {
                        slideArgs.putString("tosUrl", "privacy dummy ");
                    } else {
                        slideArgs.putInt("positionOfTabLayout", navItemIndex);
                    }
                    fragment.setArguments(slideArgs);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            mHandler.post(mPendingRunnable);
        } catch (Exception e) {
        }
        drawer.closeDrawers();
    }

    private Fragment getHomeFragment() {
        Fragment fragment = null;
        switch (navItemIndex) {
            case 0:
                fragment = new HomeFragment();
                return fragment;
            case 1:
                fragment = new AboutFragment();
                return fragment;
            case 2:
                fragment = new ChangePasswordFragment();
                return fragment;
            case 3:
                fragment = new MyProfileFragment();
                return fragment;
            case 4:
                SharedPreferences preferences = context.getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, MODE_PRIVATE);
                boolean userStatus = preferences.getBoolean(Constants.USER_STATUS, false);
                if (userStatus) {
                    fragment = new CardFragment();
                    return fragment;
                } else {
                    Toast.makeText(context, "Your account is not accepted yet", Toast.LENGTH_SHORT).show();
                    fragment = new HomeFragment();
                    return fragment;
                }
            case 8:
                logoutCall();
                fragment = new HomeFragment();
                return fragment;
            default:
                fragment = new HomeFragment();
                return fragment;
        }
    }

    private void logoutCall() {
        SharedPreferences sf = getSharedPreferences(Constants.PREFERENCE_USER_LOGIN_CONSANTS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean(Constants.IS_LOGGED_IN, false);
        editor.putBoolean(Constants.USER_STATUS, false);
        editor.putString(Constants.LOGIN_RESPONSE, "");
        editor.apply();
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    private void setToolbarTitle() {
        if (getSupportActionBar() != null) {
            try {
                mTitle.setText(activityTitles[navItemIndex]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void selectNavMenu() {
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        navItemIndex = 0;
                        break;

                    case R.id.nav_about:
                        navItemIndex = 1;
                        break;
                    case R.id.nav_password:
                        navItemIndex = 2;
                        break;
                    case R.id.nav_profile:
                        navItemIndex = 3;
                        break;
                    case R.id.nav_logout:
                        navItemIndex = 8;
                        break;

                    case R.id.nav_tos:
                        Intent intent = new Intent(context, TOSActivity.class);
                        intent.putExtra("heading", "Terms Of Service");
                        intent.putExtra("content", "<p>This page states the “Terms of Use” (“<strong>Terms</strong>”) under which you (“<strong>You</strong>”) may use <a href=\"http://IxdaZo.com\">IxdaZo.com</a> (“<strong>MID</strong>”), an on-line service (“<strong>Portal</strong>”) which provides various services such as social interaction with different member Memons around the world, services to post and search employment and business opportunities and user resumes in our database, services in regards to matrimony, and any other service that contributes to the betterment of Memon community globally.</p> " +
                                "<p>The terms and conditions laid down govern our relationship with you. Although we have tried our best to strip the legalese from the Terms, there are places where these Terms may still read like a traditional contract. There’s a good reason for that: These Terms do indeed form a legally binding contract between you and MID. So please read them carefully.</p> " +
                                "<p>By using MID and our other services (“<strong>Services</strong>”) you are indicating your acceptance. And of course on the other hand if you don’t agree then don’t use our Services.</p> " +
                                "<p><strong>Who can use our Services</strong></p> " +
                                "<p>Number one you should be a Memon, secondly children under age 13 without parental guidance/ consent are not allowed to register with us. We may offer additional Services with additional terms that may require you to be even older to use them. So please read all terms carefully.</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>You can form a binding contract with MID.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will comply with these Terms and all applicable local, state, national, and international laws, rules, and regulations.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>If you are using the Services on behalf of some other entity, you state that you are authorized to grant all licenses set forth in these Terms and to agree to these Terms on behalf of entity.</p> " +
                                "<p>Terrorists and those who engage in violent crimes are not welcome on <a href=\"http://IxdaZo.com\">IxdaZo.com</a>.</p> " +
                                "<p><strong>Registration</strong></p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>We expect that you would complete the online registration process with fairness and honesty while furnishing your personal information to MID. You would appreciate that efficient and effective services (Ex.- Job opportunities, Matrimonial Services, Any help required within the community) we provide through our automated system depend upon yourself furnishing true, accurate, current, complete information and photos etc. We expect you to read the relevant column before keying in the details or selecting the option available or uploading the photo. You are requested not to key in details of the profile in field other than the applicable field or repeating your details in another field, after filling them once in the relevant fields or others photographs. You further undertake that you alone shall be responsible or liable for any information provided to MID. In order to serve you better if MID requires additional details you agree to provide it. MID shall reproduce the registered member details on “as is as available” basis to other registered members and MID members shall be solely liable for the information given by such MID member.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>If at any point of time MID comes to know or is so informed by any third party or has reasons to believe that any information provided by you for registration (including photos) or otherwise is found to be untrue, inaccurate, or incomplete then MID shall have full right to suspend or terminate (without any notice) your MID membership and refuse to provide MID Service to you thereafter.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID Membership is restricted strictly to the registered MID individual members only. Organizations, companies, businesses and/or individuals carrying any kinds of business cannot become Members of MID and nor use the MID Services or MID members data for any commercial purpose, and MID reserves its right to initiate appropriate legal action for breach of these obligation.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<p><strong>Your account</strong></p> " +
                                "<p>You are responsible for any activity that occurs in your MID account. So it’s important that you keep your account secure. One way to do that is to select a strong password that you don’t use for any other account. By using the Services, you agree that, in addition to exercising common sense:</p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>You will not create more than one account for yourself.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not create another account if we have already disabled your account, unless you have our written permission to do so.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not buy, sell, rent, or lease access to your MID account username, or a friend link without our written permission.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not share your password.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not log in or attempt to access the Services through unauthorized third-party applications or clients.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<p>If you think that someone has gained access to your account, please immediately reach out to MID Support<a href=\"#sdfootnote1sym\">1</a>.</p> " +
                                "<p><strong>Rights we grant you</strong></p> " +
                                "<p>MID grants you a personal, worldwide, royalty-free, non-assignable, nonexclusive, revocable, and non-sub licensable license to access and use the Services. This license is for the sole purpose of letting you use and enjoy the Services’ benefits in a way that these Terms and our usage policies allow.</p> " +
                                "<p>Any software that we provide you may automatically download and install upgrades, updates, or other new features. You may be able to adjust these automatic downloads through your device’s settings.</p> " +
                                "<p>You may not copy, modify, distribute, sell, or lease any part of our software, nor may you reverse engineer or attempt to extract the source code of that software, unless laws prohibit these restrictions or you have our written permission to do so.</p> " +
                                "<p><strong>Rights you grant us</strong></p> " +
                                "<p>Many of our Services let you create, upload, post, send, receive, and store content. When you do that, you retain whatever ownership rights in that content you had to begin with. But you grant us a license to use that content. How broad that license is depends on which Services you use and the settings you have selected.</p> " +
                                "<p>The profile data that are set to be viewable by everyone as well as content you submit to crowd-sourced Services, “Public Content.” For all content you submit to the Services other than Public Content, you grant MID and our Affiliates a worldwide, royalty-free, sub licensable, and transferable license to host, store, use, display, reproduce, modify, adapt, edit, publish, and distribute that content. This license is for the limited purpose of operating, developing, providing, promoting, and improving the Services and researching and developing new ones. For the purpose of these Terms, the term “<strong>Affiliates</strong>” shall include the local or regional Memon organizations / associations / jamats having arrangement with MID.</p> " +
                                "<p>Because Public Content is inherently public and chronicles matters of public interest, the license you grant us for this content is broader. In addition to granting us the rights mentioned in the previous paragraph, you also grant us a perpetual license to create derivative works from, promote, exhibit, broadcast, syndicate, sublicense, publicly perform, and publicly display Public Content in any form and in any and all media or distribution methods (now known or later developed). To the extent it’s necessary, when you appear in, create, upload, post, or send Public Content, you also grant MID, our Affiliates, and our business partners the unrestricted, worldwide, perpetual right and license to use your name, likeness, and voice, including in connection with commercial or sponsored content. This means, among other things, that you will not be entitled to any compensation from MID, our Affiliates, or our business partners if your name, likeness, or voice is conveyed through the Services, either on MID application or on one of our business partner’s platforms.</p> " +
                                "<p>For information about how to tailor who can watch your content, please take a look at our Privacy Policy and Support Site.</p> " +
                                "<p>While we’re not required to do so, we may access, review, screen, and delete your content at any time and for any reason, including providing and developing the Services or if we think your content violates these Terms. You alone, though, remain responsible for the content you create, upload, post, send, or store through the Service.</p> " +
                                "<p>The Services may contain advertisements. In consideration for MID letting you access and use the Services, you agree that we, our Affiliates, and our third-party partners may place advertising on the Services. Because the Services contain content that you and other users provide us, advertising may sometimes appear near your content.</p> " +
                                "<p>We always love to hear from our users. But if you volunteer feedback or suggestions, just know that we can use your ideas without compensating you.</p> " +
                                "<p><strong>Content of others</strong></p> " +
                                "<p>Much of the content on our Services is produced by users, publishers, and other third parties. Whether that content is posted publicly or sent privately, the content is the sole responsibility of the person or organization that submitted it. Although MID reserves the right to review or remove all content that appears on the Services, we do not necessarily review all of it. So we cannot and do not take responsibility for any content that others provide through the Services.</p> " +
                                "<p><strong>Use of the MID Services</strong></p> " +
                                "<p>The job posting, resume database, matrimonial services and other features of the Portal may be used only by individuals seeking employment and business opportunities and/or career information/ seeking to get married and by only members of the Memon community. In addition, the Portal may be used by individuals for permitted professional and personal networking purposes and matrimonial services. Your use of the MID Services is also subject to any other contracts you may have with MID. In the case of any conflict between these Terms and any contract you have with MID, the terms of MID contract will prevail.</p> " +
                                "<p><strong>Job posting in MID</strong></p> " +
                                "<p>A Job posting may not contain:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>any hyperlinks, other than those specifically authorized by MID;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>misleading, unreadable, or “hidden” keywords, repeated keywords or keywords that are irrelevant to the job opportunity being presented, as determined in MID’s reasonable discretion;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>the names, logos or trademarks of unaffiliated companies other than those of your customer save where expressly agreed by MID;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>the names of colleges, cities, states, towns or countries that are unrelated to the posting;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>more than one job or job description, more than one location, or more than one job category, unless the product so allows;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>inaccurate, false, or Misleading information; and</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>material or links to material that exploits people in a sexual, violent or other manner, or solicits personal information from anyone under 18 years.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>any solicitation for a job from anyone under 18 years.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>You may not use Your MID job posting to:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>post jobs in a manner that does not comply with applicable local, national and international laws, including but not limited to laws relating to labor and employment, equal employment opportunity and employment eligibility requirements, data privacy, data access and use, and intellectual property;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>post jobs that require citizenship of any particular country or lawful permanent residence in a country as a condition of employment, unless otherwise required in order to comply with law, regulations, executive order, or federal, state or local government contract;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>post jobs that include any screening requirement or criterion in connection with a job posting where such requirement or criterion is not an actual and legal requirement of the posted job;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>sell, promote or advertise products or services;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>post any franchise, pyramid scheme, ponzi scheme, chit funds, club membership, distributorship, multi-level marketing opportunity, or sales representative agency arrangement;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>post any business opportunity that requires an upfront or periodic payment or requires recruitment of other members, sub-distributors or sub-agents;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>post any business opportunity that pays commission only unless the posting clearly states that the available job pays commission only and clearly describes the product or service that the job seeker would be selling;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>advertise sexual services or seek employees for jobs of a sexual nature;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>request the use of human body parts or the donation of human parts, including, without limitation, reproductive services such as egg donation and surrogacy;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>endorse a particular political party, political agenda, political position or issue;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>except where allowed by applicable law, post jobs which require the applicant to provide information relating to his/her</p> " +
                                "</li> " +
                                "</ol> " +
                                "<ul> " +
                                "<li> " +
                                "<p>racial or ethnic origin</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>political beliefs</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>membership of a trade union</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>physical or mental health</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>sexual life</p> " +
                                "</li> " +
                                "</ul> " +
                                "<p>MID reserves the right to remove any job or business related posting or content from any Portal, which in the reasonable exercise of MID’s discretion, does not comply with the above.</p> " +
                                "<p>MID reserves the right to remove any content posted on the Portal that MID believes is not in the best interest of MID.</p> " +
                                "<p>If at any time during your use of the MID Services, You made a misrepresentation of fact to MID or otherwise misled MID in regards to the nature of your business activities, MID will have grounds to terminate your use of the MID Services.</p> " +
                                "<p><strong>Resume Database</strong></p> " +
                                "<p>Use of the MID Resume Database by Employers</p> " +
                                "<p>You shall use the MID Resume Database as provided in these Terms and in any contract You have with MID. You shall use the MID Resume Database in accordance with all applicable privacy and data protection laws, and you agree you shall not further disclose any of the data from MID Resume Database to any third party, unless you are an authorized recruitment agency, staffing agency, advertising or other agency or using the resume explicitly for employment purposes.</p> " +
                                "<p>You shall take appropriate physical, technical, and administrative measures to protect the data you have obtained from MID Resume Database from loss, misuse, unauthorized access, disclosure, alteration or destruction. You shall not share Resume Database seat-based license login credentials with any other party, nor share Resume Database pay-per-view license login credentials with any party.</p> " +
                                "<p>The MID Resume Database shall not be used:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>for any purpose other than as an employer seeking employees, including but not limited to advertising promotions, products, or services to any resume holders;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>to make unsolicited phone calls or faxes or send unsolicited mail, email, or newsletters to resume holders or to contact any individual unless they have agreed to be contacted (where consent is required or, if express consent is not required, who has not informed you that they do not want to be contacted); or</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>to source candidates or to contact job seekers or resume holders in regards to career fairs and business opportunities prohibited by these Terms of Use.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p><strong>Matrimonial Services by MID</strong></p> " +
                                "<p>A Matrimonial posting may not contain:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>any hyperlinks, other than those specifically authorized by MID;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>misleading, unreadable, or “hidden” keywords, repeated keywords or keywords that are irrelevant to the match being presented, as determined in MID’s reasonable discretion;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>inaccurate, false, or misleading information; and</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>material or links to material that exploits people in a sexual, violent or other manner, or solicits personal information from anyone under 18 years.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p><strong>Duties of the Members seeking Matrimonial Services</strong></p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>You have to protect the broader interest of the registered MID member and increase the efficiency, MID members have to ensure to keep their username and password safe and confidential for using the MID services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Any additional information / data required by MID for using the MID services shall be provided by the MID Member, as and when so sought by MID.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>In case partner preference is modified by MID member, then the automated system generated prospect search results in website may also undergo corresponding changes.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID members are requested to exercise due care and caution while short listing the prospect and satisfy themselves before making a choice of your match through adequate efforts, initiatives and due diligence. MID shall not be liable for short coming due to any misrepresentations made by any of its MID members.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID members are expected to verify the credentials of the prospect such as family status, marital status, educational qualifications, financial status, occupation, character, health status, etc.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>To get better search results, MID Members are expected to provide latest photograph which should not more than 3 months old. Providing old photographs/ photographs of others, inaccurate / false information shall be treated as violation of terms and conditions and MID shall retain their right under these terms and conditions.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID members are expected to disclose their health records during profile enrollment which includes any preexisting illness, physical disability etc. Non- disclosure at the time of enrollment shall be treated as violation of the terms and conditions and MID shall retain their right under these terms and conditions.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID Members are expected to refrain from:</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>entering into any financial transactions with prospects.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>sharing of confidential and personal data with each other but not limited to sharing of bank details, etc.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>entering into physical relationship with any prospect before marriage.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>violating any law for the time being in force.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>mentioning details of other matrimonial services while sending personalized messages.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID members are expected to visit our privacy policies for understanding the safety measures on partner search and awareness towards online safety.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID members are expected to be cautious of prospects who ask for favors, money etc or call from multiple phone numbers, only interact over phone, doesn’t come forward for face to face meeting (physically or through or through video calls) and don’t involve family and friends in match making. Beware of suspended profiles status before you finalize an alliance with the prospect.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You also agree that while accessing / using the Portal, you will be guided by the terms and conditions of the Portal including but not limited to the use of feature of the Portal like chat instantly with prospect, enhancing privacy settings (photo /phone number) or for viewing social and professional profile of members on their Facebook, LinkedIn, etc.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>MID member shall not assign or transfer your MID membership to any other person or entity, and such an act shall be treated as violation of terms and conditions and MID shall retain their right under these terms and conditions.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>If the MID member fails to inform MID, about any change in the particulars furnished by MID member to other MID member, then the MID membership may be suspended by MID at its sole discretion.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>In order to ensure a safe and effective experience for all of our members, MID reserves the right to limit the preferences of the matrimonial profile that may be accessed by you in any given time period. These limits may be amended in MID sole discretion from time to time.</p> " +
                                "<p><strong>Respecting your fellow member rights</strong></p> " +
                                "<p>MID respects the rights of others. And so should You. You therefore may not use the Services, or enable anyone else to use the Services, in a manner that:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>violates or infringes someone else’s rights of publicity, privacy, copyright, trademark, or other intellectual-property right.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>bullies, harasses, or intimidates.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>defames.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>spam’s or solicits our users.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>You must also respect MID’s rights. These Terms do not grant you any right to do any of the following (or enable anyone else to do so):</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>use branding, logos, designs, photographs, videos, or any other materials used in our Services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>copy, archive, download, upload, distribute, syndicate, broadcast, perform, display, make available, or otherwise use any portion of the Services or the content on the Services except as set forth in these Terms.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>use the Services, any tools provided by the Services, or any content on the Services for any commercial purposes without our consent.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>In short: You may not use the Services or the content on the Services in ways that are not authorized by these Terms. Nor may you help anyone else in doing so.</p> " +
                                "<p><strong>Safety</strong></p> " +
                                "<p>We try hard to keep our Services a safe place for all users. But we can’t guarantee it. That’s where you come in. By using the Services, you agree that:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>You will not use the Services for any purpose that is illegal or prohibited in these Terms.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not use any robot, spider, crawler, scraper, or other automated means or interface to access the Services or extract other user’s information.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not use or develop any third-party applications that interact with the Services or other users’ content or information without our written consent.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not use the Services in a way that could interfere with, disrupt, negatively affect, or inhibit other users from fully enjoying the Services, or that could damage, disable, overburden, or impair the functioning of the Services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not use or attempt to use another user’s account, username, or password without their permission.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not solicit login credentials from another user.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not post content that contains or links to pornography, graphic violence, threats, hate speech like attacking people because of their race, ethnicity, national origin, gender, sexual orientation, political or religious affiliations, or medical or physical condition, or incitements to violence.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not upload viruses or other malicious code or otherwise compromise the security of the Services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not attempt to circumvent any content-filtering techniques we employ, or attempt to access areas or features of the Services that you are not authorized to access.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not probe, scan, or test the vulnerability of our Services or any system or network.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You will not encourage or promote any activity that violates these Terms.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>We also care about your safety while using our Services. So do not use our Services in a way that would distract You from obeying traffic or safety laws.</p> " +
                                "<p><strong>Third-Party Services</strong></p> " +
                                "<p>If you use a service, feature, or functionality that is operated by a third party and made available through our Services (including Services we jointly offer with the third party), each party’s terms will govern the respective party’s relationship with you. MID is not responsible or liable for a third party’s terms or actions taken under the third party’s terms.</p> " +
                                "<p><strong>Modifying the Services and Termination</strong></p> " +
                                "<p>We’re relentlessly improving our Services and creating new ones all the time. That means we may add or remove features, products, or functionalities, and we may also suspend or stop the Services altogether. We may take any of these actions at any time, and when we do, we may not provide you with any notice beforehand.</p> " +
                                "<p>While we hope you remain a lifelong MID member, you can terminate these Terms at any time and for any reason by deleting your account.</p> " +
                                "<p>MID may also terminate these Terms with you at any time, for any reason, and without advanced notice. That means that we may stop providing you with any Services, or impose new or additional limits on your ability to use our Services. For example, we may deactivate your account due to prolonged inactivity, and we may reclaim your username at any time for any reason.</p> " +
                                "<p><strong>Indemnity</strong></p> " +
                                "<p>You agree, to the extent permitted by law, to indemnify, defend, and hold harmless MID, our Affiliates, directors, officers, stockholders, employees, representatives, consultants, advisors, licensors, and agents from and against any and all complaints, charges, claims, damages, losses, costs, liabilities, and expenses (including attorneys’ fees) due to, arising out of, or relating in any way to:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>Your access to or use of the Services;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Your content; and</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Your breach of these Terms.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p><strong>Disclaimers</strong></p> " +
                                "<p>We try to keep the Services up and running and free of annoyances. But we make no promises that we will succeed.</p> " +
                                "<p>The Services are provided “as is” and “as available” and to the extent permitted by law without warranties of any kind, either express or implied, including, but not limited to, implied warranties of merchantability, fitness for a particular purpose, title, and non infringement. In addition, while MID attempts to provide a good user experience, we do not represent or warrant that:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>The Services will always be secure, error-free, or timely;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>The Services will always function without delays, disruptions, or imperfections; or</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>That any content, user content, or information you obtain on or through the Services will be timely or accurate.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>MID takes no responsibility and assumes no liabilities for any content that you, another user, or a third party creates, uploads, posts, sends, receives, or stores on or through our services. You understand and agree that you may be exposed to content that might be offensive, illegal, misleading, or otherwise inappropriate; none of which MID will be responsible for.</p> " +
                                "<p><strong>Limitation of Liability</strong></p> " +
                                "<p>To the maximum extent permitted by law, MID and our managing members, shareholders, employees, Affiliates, licensors, consultants, advisors, agents, representatives and suppliers will not be liable for any indirect, incidental, special, consequential, punitive, or multiple damages, or any loss of profits or revenues, whether incurred directly or indirectly, or any loss of data, use, goodwill, or other intangible losses, resulting from:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>your access to or use of or inability to access or use the Services;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>the conduct or content of other users or third parties on or through the Services; or</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>unauthorized access, use, or alteration of your content, even if MID has been advised of the possibility of such damages.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>In no event will MID’s aggregate liability for all claims relating to the Services shall exceed the amount you paid MID (excluding for charitable purposes), if any, in the last 12 months.</p> " +
                                "<p><strong>Arbitration, Class-Action Waiver, and Jury Waiver</strong></p> " +
                                "<p>PLEASE READ THE FOLLOWING PARAGRAPHS CAREFULLY BECAUSE THEY REQUIRE YOU AND MID TO AGREE TO RESOLVE ALL DISPUTES BETWEEN US THROUGH BINDING INDIVIDUAL ARBITRATION.</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>Applicability of Arbitration Agreement. You and MID agree that all claims and disputes (whether contract, tort, or otherwise), including all statutory claims and disputes, arising out of or relating to these Terms or the use of the Services will be resolved by binding arbitration on an individual basis, except that you and MID. are not required to arbitrate any dispute in which either party seeks equitable relief for the alleged unlawful use of copyrights, trademarks, trade names, logos, trade secrets, or patents. To be clear: The phrase “all claims and disputes” also includes claims and disputes that arose between us before the effective date of these Terms.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Arbitration Rules. The [Indian] Arbitration and Conciliation Act, 1996 governs the interpretation and enforcement of this dispute-resolution provision. Any judgment on the award rendered by the arbitrator may be entered in any court of competent jurisdiction.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Additional Rules for Non-appearance Arbitration. If non-appearance arbitration is elected, the arbitration will be conducted by telephone, online, written submissions, or any combination of the three; the specific manner will be chosen by the party initiating the arbitration. The arbitration will not involve any personal appearance by the parties or witnesses unless the parties mutually agree otherwise.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Authority of the Arbitrator. The seat of arbitration shall be Mumbai, Maharashtra, India and the courts of Mumbai shall have exclusive jurisdiction on the matters contained herein. The dispute will not be consolidated with any other matters or joined with any other cases or parties. The arbitrator will have the authority to grant motions dispositive of all or part of any claim or dispute. The arbitrator will have the authority to award monetary damages and to grant any non-monetary remedy or relief available to an individual under law, the arbitral forum’s rules, and the Terms. The arbitrator will issue a written award and statement of decision describing the essential findings and conclusions on which the award is based, including the calculation of any damages awarded. The arbitrator has the same authority to award relief on an individual basis that a judge in a court of law would have. The award of the arbitrator is final and binding upon you and MID.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Waiver of Jury Trial. You and MID waive any constitutional and statutory rights to go to court and have a trial in front of a judge or a jury. You and MID are instead electing to have claims and disputes resolved by arbitration. Arbitration procedures are typically more limited, more efficient, and less costly than rules applicable in court and are subject to very limited review by a court. In any litigation between you and MID over whether to vacate or enforce arbitration award, you and MID waive all rights to a jury trial, and elect instead to have the dispute be resolved by a judge.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Waiver of Class or Consolidated Actions. All claims and disputes within the scope of this arbitration agreement must be arbitrated or litigated on an individual basis and not on a class basis. Claims of more than one user cannot be arbitrated or litigated jointly or consolidated with those of any other customer or user. If, however, this waiver of class or consolidated actions is deemed invalid or unenforceable, neither you nor we are entitled to arbitration; instead all claims and disputes will be resolved in a court.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Right to Waive. Any rights and limitations set forth in this arbitration agreement may be waived by the party against whom the claim is asserted. Such waiver will not waive or affect any other portion of this arbitration agreement.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Opt-out. You may opt out of this arbitration agreement. If you neither do so, neither you nor MID can force the other to arbitrate. To opt out, you must notify MID in writing no later than 15 days after first becoming subject to this arbitration agreement. Your notice must include your name and address, your MID username and the email address you used to set up your MID account (if you have one), and an unequivocal statement that you want to opt out of this arbitration agreement. You must either mail your opt-out notice to our incorporated office address.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Arbitration Agreement Survival. This arbitration agreement will survive the termination of your relationship with MID.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p><strong>Choice of Law</strong></p> " +
                                "<p>The Indian laws govern these Terms and any claims and disputes (whether contract, tort, or otherwise) arising out of or relating to these Terms or their subject matter.</p> " +
                                "<p><strong>Final Terms</strong></p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>These Terms (together with any additional terms applicable to specific Services you use) make up the entire agreement between you and MID, and supersede any prior agreements.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>These Terms do not create or confer any third-party beneficiary rights.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>If we do not enforce a provision in these Terms, it will not be considered a waiver.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>We reserve all rights not expressly granted to you.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>You may not transfer any of your rights or obligations under these Terms without our consent.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<p><a href=\"#sdfootnote1anc\">1</a>\u0002 MID Support would be customer care</p>");
                        startActivity(intent);
                        break;
                    case R.id.nav_privacy:
                        intent = new Intent(context, TOSActivity.class);
                        intent.putExtra("heading", "Privacy Policy");
                        intent.putExtra("content", "<p><strong>About us</strong></p> " +
                                "<p><a href=\"http://IxdaZo.com\">IxdaZo.com</a> (“<strong>MID</strong>”) is an online portal which provides an interactive platform for the Memon community members across the globe to stay connected.</p> " +
                                "<p>We provide an interactive portal for communication and facilitating information among the members in regards to education, helping professionals find career and business opportunities, matchmaking and thus enhancing interaction among the members of the Memon community widely dispersed across the globe (collectively the “<strong>Services</strong>”).</p> " +

                                "<p>When you use these Services, you’ll share some information with us. So we want to be upfront about the information we collect, how we use it, whom we share it with, and the choices we give you to control, access, and update your information.</p> " +
                                "<p>We have written this Privacy Policy because it portrays why we’ve tried to write it in a way that’s blissfully free of the legalese that often clouds these documents. Of course, if you still have questions about anything in our Privacy Policy, just contact us.</p> " +
                                "<p>This Privacy Policy shall apply uniformly to MID applications, desktop website &amp; mobile WAP site (“<strong>Portal</strong>”).</p> " +
                                "<p><strong>Information we collect and retain</strong></p> " +
                                "<p>For a better service the information we collect are categorized in three different categories:</p> " +
                                "<ol> " +
                                "<li>Information you choose to give us.</li> " +
                                "</ol> " +
                                "<p>When you interact with our services, we collect the information that you choose to share with us. For example, most of our services require you to set up a basic account, so we need to collect a few important details about you, such as: Name, Phone Number, email address, State, City, Jamat you are registered with we may also ask you to provide us with some additional information like age, education, work experience, skills, photo and other details MID deems fit. Depending on your privacy settings other useful identifying information will portrayed on the Portal.</p> " +
                                "<p>Kindly keep in mind that the other users of the Portal can always save the content or copy it outside the Portal which you have provided for a public view. So, the same common sense that applies to the internet at large applies to MID as well: Don’t send messages or share content that you wouldn’t want someone to save or share.</p> " +
                                "<p>It probably goes without saying, but we will say it anyway: When you contact our Customer Support or communicate with us in any other way, we’ll collect whatever information you volunteer.</p> " +
                                "<p>And we seek your personal information on MID when you make a donation, when you request a communication from us, register for an on-ground event, pledge support to our work and campaigns and apply for working or volunteering with MID. This information may be sought over the phone, through the website, via email or by the means of face-to-face interaction.</p> " +
                                "<ol start=\"2\"> " +
                                "<li>Information we get when you use our service.</li> " +
                                "</ol> " +
                                "<p>When you use our Services, we collect information about which of those services you’ve used and how you’ve used them. Here is a larger explanation of the types of information we collect when you use our services:</p> " +
                                "<ol> " +
                                "<li>Posting and Uploading</li> " +
                                "</ol> " +
                                "<p>We collect personal data from you when you provide post or upload it to our Services, such as when you fill out a form, respond to a survey (e.g., members’ salary, certificates you upload, submit a resume and apply for or save jobs or send invitations or when you sign up for the matrimonial site).</p> " +
                                "<ol start=\"2\"> " +
                                "<li>Calendar and Email</li> " +
                                "</ol> " +
                                "<p>If you sync your email or calendars with our Services, we will collect your “email header” and calendar meeting information (e.g. times, places, attendees).</p> " +
                                "<ol start=\"3\"> " +
                                "<li>Usage Information-</li> " +
                                "</ol> " +
                                "<p>How you communicate with other members of the Portal, such as their names, the time and date of your communications, the number of messages you exchange with other members, which members did you exchange messages with the most, and your interactions with messages.</p> " +
                                "<ol start=\"4\"> " +
                                "<li>Device Information-</li> " +
                                "</ol> " +
                                "<p>We collect information from and about the devices you use. For example, we collect:</p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>Information about your hardware and software, such as the hardware model, operating system version, device memory, advertising identifiers, unique application identifiers, apps installed, unique device identifiers, browser type, language, battery level, and time zone;</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Information from device sensors, such as accelerometers, gyroscopes, compasses, microphones, and whether you have headphones connected; and</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Information about your wireless and mobile network connections, such as mobile phone number, service provider, and signal strength.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<ol start=\"5\"> " +
                                "<li>Device Phonebook-</li> " +
                                "</ol> " +
                                "<p>Because MID is all about interaction, we may—with your consent—collect information from your device’s phonebook.</p> " +
                                "<ol start=\"6\"> " +
                                "<li>Camera and Photos-</li> " +
                                "</ol> " +
                                "<p>Many of our Services require us to collect images and other information from your device’s camera and photos. For example, you won’t be able to upload photos from your camera roll and scanned images of your certificates to MID unless we can access your camera or photos.</p> " +
                                "<ol start=\"7\"> " +
                                "<li>Location Information-</li> " +
                                "</ol> " +
                                "<p>When you use our Services we may collect information about your location. With your consent, we may also collect information about your precise location using methods that include GPS, wireless networks, cell towers, Wi-Fi access points, and other sensors, such as gyroscopes, accelerometers, and compasses.</p> " +
                                "<ol start=\"8\"> " +
                                "<li>Information Collected by Cookies and Other Technologies-</li> " +
                                "</ol> " +
                                "<p>Like most online services and mobile applications, we may use cookies and other technologies, such as web beacons, web storage, and unique advertising identifiers, to collect information about your activity, browser, and device. We may also use these technologies to collect information when you interact with Services we offer through one of our partners, such as advertising and commerce features. Most web browsers are set to accept cookies by default. If you prefer, you can usually remove or reject browser cookies through the settings on your browser or device. Keep in mind, though, that removing or rejecting cookies could affect the availability and functionality of our Services.</p> " +
                                "<ol start=\"9\"> " +
                                "<li>Log Information-</li> " +
                                "</ol> " +
                                "<p>We also collect log information when you use our Portal. That information includes, among other things:</p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>Details about how you’ve used our Services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Device information, such as your web browser type and language.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Access times.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Pages viewed.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>IP address.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Identifiers associated with cookies or other technologies that may uniquely</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Identify your device or browser.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Pages you visited before or after navigating to our website.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<ol start=\"3\"> " +
                                "<li>Information from third parties.</li> " +
                                "</ol> " +
                                "<p>We may collect information that other users provide about you when they use our Services. For example, if another user allows us to collect information from their device phonebook—and you’re one of that user’s contacts—we may combine the information we collect from that user’s phonebook with other information we have collected about you. We may also obtain information from our Affiliates, or any other third-party sources, and combine that with the information we collect through our Services. For the purpose of this Privacy Policy, the term “<strong>Affiliates</strong>” shall include the local or regional Memon organizations / associations / jamats having arrangement with MID.</p> " +
                                "<p>Credit/Debit Card Transactions, Electronic Fund Transfers and Payments by Cheque:</p> " +
                                "<p>We avail the services of third parties to provide donation facilities by the means of cheque, credit/debit card payments or electronic fund transfers. While your information may be shared with these third parties, we make stringent efforts to require all third party service-providers to hold personal information in strict confidence. However, since we do not have complete control over these third parties, we cannot guarantee your privacy.</p> " +
                                "<p><strong>How we use your information</strong></p> " +
                                "<p>What do we do with the information we collect? The short answer is: Provide you with an amazing set of services that we relentlessly improve. Here are some of the ways we do that:</p> " +
                                "<ol> " +
                                "<li> " +
                                "<p>Develop, operate, improve, deliver, maintain, and protect our products and services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Send you communications, including by email. For example, we may use email to respond to support inquiries or to share information about our products, services, and promotional offers that we think may interest you.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Monitor and analyze trends and usage.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Personalize the Services by, among other things, suggesting profile information, or customizing the content we show you, including ads.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Provide and improve ad targeting and measurement, including through the use of your precise location data (again, if you’ve consented to us collecting that data), both on and off our Services. See the “<strong>Control over your information</strong>” section below for more information about MID advertising practices and your choices.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Enhance the safety and security of our services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Verify your identity and prevent fraud or other unauthorized or illegal activity.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Use information we have collected from cookies and other technology to enhance the services and your experience with them.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Enforce our Terms of Service and other usage policies.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<p>We may also store some information locally on your device. For example, we may store information as local cache so that you can open the Portal and view content faster.</p> " +
                                "<p><strong>How we share information</strong></p> " +
                                "<p>We may share information about you in the following ways:</p> " +
                                "<ol> " +
                                "<li>With other members of MID.</li> " +
                                "</ol> " +
                                "<p>We may share the following information with other members of MID:</p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>Information about you, such as your username, name, profession, age, city and location and it will be set according to your privacy settings.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Information about how you have interacted with the Services, and other information that will help members of MID understand your connections with others using the Services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Any additional information you have consented for us to share.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Content you send to us will be shared with other members of MID; how widely your content is shared depends on your personal settings and the type of service you are using. For example, if you have shared information about your profession with us it can be viewed by other members of the MID depending on the settings you have set for visibility.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<ol start=\"2\"> " +
                                "<li>With all members of MID, our business partners, and the general public. We may share.</li> " +
                                "</ol> " +
                                "<p>The following information with all members as well as with our business partners and the general public:</p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>Public information like your name, username, profile code (if any) and profile pictures.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Information that will allow you to explore careers, evaluates educational opportunities, and seek out, and be found for, career opportunities. Your profile can be found by those looking to hire (for a job or a specific task) or be hired by you. We will use your data to recommend jobs, show you and others who work at a company, in an industry, function or location or have certain skills and connections. You can signal that you are interested in changing jobs and share information with job recruiters. We may use your profile and activity to recommend jobs to you and you to recruiters.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Information that will help you find the perfect match in our Matrimonial Services.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<ol start=\"3\"> " +
                                "<li>With our Affiliates.</li> " +
                                "</ol> " +
                                "<p>We may share information with entities within the MID family of organizations and Affiliates.</p> " +
                                "<ol start=\"4\"> " +
                                "<li>With third parties.</li> " +
                                "</ol> " +
                                "<p>We may share your information with the following third parties:</p> " +
                                "<ul> " +
                                "<li> " +
                                "<p>With service providers, sellers, and partners. We may share information about you with service providers who perform services on our behalf, sellers that provide goods through our services, and business partners that provide services and functionality. For more information about data collected by third parties on our services.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>With third parties for legal reasons. We may share information about you if we reasonably believe that disclosing the information is needed to: comply with any valid legal process, governmental request, or applicable law, rule, or regulation.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<ol> " +
                                "<li> " +
                                "<p>Investigate, remedy, or enforce potential Terms of Service violations.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Protect the rights, property, and safety of us, our users, or others.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>Detect and resolve any fraud or security concerns.</p> " +
                                "</li> " +
                                "</ol> " +
                                "<ul> " +
                                "<li> " +
                                "<p>With third parties as part of a merger or acquisition. MID gets involved in a merger, asset sale, financing, liquidation or bankruptcy, or acquisition of all or some portion of our business to body corporate; we may share your information with that body corporate before and after the transaction closes.</p> " +
                                "</li> " +
                                "<li> " +
                                "<p>If MID is convinced that there has been some inappropriate activity with or on our Portal, communications, charitable services or personal or real property or if we have reasons to believe that anyone using one of the MID Portal, our donors, employees, partners, vendors, etc. have been inflicted with any harm, we will disclose (we may or may not notify you) personal information as we deem appropriate.</p> " +
                                "</li> " +
                                "</ul> " +
                                "<p>We may also share with third parties—such as advertisers—aggregated, non-personally identifiable, or de-identified information.</p> " +
                                "<p><strong>Third-party content and integrations</strong></p> " +
                                "<p>The Services may also contain third-party links and search results, include third-party integrations, or offer a co-branded or third-party-branded service. Through these links, third-party integrations, and co-branded or third-party-branded services, you may be providing information (including personal information) directly to the third party, us, or both. You acknowledge and agree that we are not responsible for how those third parties collect or use your information. As always, we encourage you to review the privacy policies of every third-party service that you visit or use, including those third parties you interact with through our services. To learn more about third-party services in MID, please contact our Customer Support.</p> " +
                                "<p><strong>Analytics and advertising services</strong></p> " +
                                "<ol> " +
                                "<li>Provided by Others</li> " +
                                "</ol> " +
                                "<p>We may let other companies use cookies, web beacons, and similar technologies on our services. These companies may collect information about how you use our services over time and combine it with similar information from other services and companies. This information may be used to, among other things, analyze and track data, determine the popularity of certain content, and better understand your online activity.</p> " +
                                "<p>Additionally, some companies, including our Affiliates, may use information collected on our Services to measure the performance of ads and deliver more relevant ads on behalf of us or other companies, including on third-party websites and apps.</p> " +
                                "<ol start=\"2\"> " +
                                "<li>Provided by Us</li> " +
                                "</ol> " +
                                "<p>We may collect information about your activity on third-party services that use cookies and other technologies provided by us. We use this information to improve our advertising services, including measuring the performance of ads and showing you more relevant ads.</p> " +
                                "<p><strong>Control over your information</strong></p> " +
                                "<p>We want you to be in control of your information, so we provide you with the following tools.</p> " +
                                "<ol> " +
                                "<li>Access and Updates-</li> " +
                                "</ol> " +
                                "<p>We strive to let you access and update most of the personal information that we have about you. There are limits though to the requests we will accommodate. We may reject a request for a number of reasons, including, for example, that the request risks the privacy of other users, requires technical efforts that are disproportionate to the request, is repetitive, or is unlawful. You can access and update most of your basic account information right in the Portal by visiting the Portal’s Settings page. If you need to access, update, or delete other personal information that we may have, you can put in a request here. Because your privacy is important to us, we may ask you to verify your identity or provide additional information before we let you access or update your personal information. We will try to update and access your information for free, but if it would require a disproportionate effort on our part, we may charge a fee. We will of course disclose the fee before we comply with your request.</p> " +
                                "<ol start=\"2\"> " +
                                "<li>Revoking Permissions-</li> " +
                                "</ol> " +
                                "<p>If you change your mind about our ongoing ability to collect information from certain sources that you have already consented to, such as your phonebook or location services, you can simply revoke your consent by changing the settings on your device if your device offers those options. Of course, if you do that, certain services may lose full functionality.</p> " +
                                "<ol start=\"3\"> " +
                                "<li>Account Deletion-</li> " +
                                "</ol> " +
                                "<p>While we hope you’ll remain a lifelong MID member, if for some reason you ever want to delete your account, you go to the Portal settings. If you ask to delete your account, you will have up to 30 days to restore your account before we delete your information from our servers. During this period, your account will not be visible to other members of MID. And if for some reason we find that you have been providing wrong information on MID, or if you misbehave with any member on the Portal MID reserves the right to delete your account.</p> " +
                                "<ol start=\"4\"> " +
                                "<li>Advertising Preferences-</li> " +
                                "</ol> " +
                                "<p>We try to show you ads that we think will be relevant to your interests. If you would like to modify the information we and our advertising partners use to select these ads, please contact the Customer Support to learn about the choices available to you.</p> " +
                                "<ol start=\"5\"> " +
                                "<li>Communicating with other members of MID-</li> " +
                                "</ol> " +
                                "<p>It’s also important to us that you stay in control over whom you communicate with. That’s why we’ve built a number of tools in Settings that let you indicate, among other things, who you want to contact. Whether you’d like to block another member from contacting you again. For more information about how to control your privacy settings contact the Customer Support.</p> " +
                                "<p><strong>Children</strong></p> " +
                                "<p>MID does not knowingly collect or solicit any information from anyone under the age of 13. The Service and its content are not directed at children under the age of 13. In the event that we learn that we have collected personal information from a child under age 13 without parental consent, we will delete that information as quickly as possible. If you believe that we might have any information from or about a child under 13, please contact us.</p> " +
                                "<p><strong>Revisions to the privacy policy</strong></p> " +
                                "<p>We may change this Privacy Policy from time to time. But when we do, we’ll let you know one way or another. Sometimes, we’ll let you know by revising the date at the top of the Privacy Policy that’s available on our Portal. Other times, we may provide you with additional notice (such as adding a statement to our websites’ homepages or providing you with an in-app notification).</p>");
                        startActivity(intent);
                        break;

                    case R.id.nav_disclaimer:
                        intent = new Intent(context, TOSActivity.class);
                        intent.putExtra("heading", "Disclaimer");
                        intent.putExtra("content", "<div class=\"col-lg-12\"> " +
                                "<p>We try to keep the Services up and running and free of annoyances. But we make no promises that we will succeed.</p> " +
                                "<p>The Services are provided “as is” and “as available” and to the extent permitted by law without warranties of any kind, either express or implied, including, but not limited to, implied warranties of merchantability, fitness for a particular purpose, title, and non infringement. In addition, while MID attempts to provide a good user experience, we do not represent or warrant that:</p> " +
                                "<ol> " +
                                "<li>The Services will always be secure, error-free, or timely;</li> " +
                                "<li>The Services will always function without delays, disruptions, or imperfections; or</li> " +
                                "<li>That any content, user content, or information you obtain on or through the Services will be timely or accurate.</li> " +
                                "</ol> " +
                                "<p>MID takes no responsibility and assumes no liabilities for any content that you, another user, or a third party creates, uploads, posts, sends, receives, or stores on or through our services. You understand and agree that you may be exposed to content that might be offensive, illegal, misleading, or otherwise inappropriate; none of which MID will be responsible for.</p> " +
                                "</div>");
                        startActivity(intent);
                        break;

                    case R.id.nav_card:
                        navItemIndex = 4;
                        break;

                    default:
                        navItemIndex = 0;
                }

                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);
                loadHomeFragment();
                return true;
            }
        });
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
    }

    private void clearBackStack() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(0);
            fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawers();
            return;
        }
        Log.e("popstack_count", "" + getSupportFragmentManager().getBackStackEntryCount() + "");
        if (navItemIndex != 0) {
            clearBackStack();
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
            return;
        }
        super.onBackPressed();
    }

    public void setToolBarTitle(String title) {
        mTitle.setText(title);
        headerImageView.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setToolBarImage() {
        headerImageView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.INVISIBLE);
        mTitle.setVisibility(View.INVISIBLE);
    }
}
