/*
 * Maps view-id names to distinct positive int constants, one public static final field per name,
 * with nothing computed at run time. The 839 values run without a gap from 2131296256 at the first
 * field to 2131297094 at the last, one apart in declaration order. That order is the order of the
 * field names by raw character code, so upper-case letters, digits and underscores fall where
 * their codes put them. Other code reads the fields by name; no method here touches them, and no
 * field depends on another.
 */
package tz.co.mbet;

/**
 * Declared final, so it cannot be extended, and every member that holds data is static, so no
 * instance is needed to read a value. Each field is a constant variable in the Java sense: an
 * expression such as R$id.webView is replaced by its number wherever it is compiled. Reading one
 * therefore never triggers initialization of this class, and a value changed here reaches another
 * class only when that class is compiled again.
 */
public final class R$id {

	/**
	 * Lowest value of the table, 2131296256; each later field adds one. Because the names are
	 * sorted by character code, the capitalized names come first: ALT at 2131296256, ButtonAnonimo
	 * at 2131296257, ButtonNO at 2131296258, and so on through TextViewTitle at 2131296298, before
	 * any name that starts with a lower-case letter.
	 */
	public static final int ALT=2131296256;
	
	
	public static final int ButtonAnonimo=2131296257;
	
	
	public static final int ButtonNO=2131296258;
	
	
	/**
	 * CTRL (2131296259) sits before CheckGuestTicket (2131296260) because their second characters
	 * compare as 'T' (code 84) against 'h' (code 104). The ordering is by raw character code, not
	 * case-insensitive, so an all-capitals name can precede a mixed-case one with the same first
	 * letter.
	 */
	public static final int CTRL=2131296259;
	
	
	public static final int CheckGuestTicket=2131296260;
	
	
	public static final int FUNCTION=2131296261;
	
	
	public static final int ImageView01=2131296262;
	
	
	public static final int ImageViewQR=2131296263;
	
	
	public static final int LinearLayoutCCPhones=2131296264;
	
	
	public static final int LinearLayoutCCSocialmedia=2131296265;
	
	
	public static final int LinearLayoutNames=2131296266;
	
	
	public static final int LinearLayoutOddNames=2131296267;
	
	
	public static final int LinearLayoutOk=2131296268;
	
	
	public static final int LinearLayoutRates=2131296269;
	
	
	public static final int LinearLayoutWalletFooter=2131296270;
	
	
	public static final int LinearLayoutWalletPrincipal=2131296271;
	
	
	public static final int LinearLayout_Hour_Icon=2131296272;
	
	
	/**
	 * The same rule puts META at 2131296273 ahead of MePesa at 2131296274: both begin with 'M',
	 * and 'E' (69) is lower than 'e' (101).
	 */
	public static final int META=2131296273;
	
	
	public static final int MePesa=2131296274;
	
	
	public static final int OptionsCRDB=2131296275;
	
	
	public static final int RecyclerView=2131296276;
	
	
	public static final int RelativeLayout1=2131296277;
	
	
	public static final int RelativeLayoutContainerMenu=2131296278;
	
	
	public static final int RelativeLayoutOutDialog=2131296279;
	
	
	public static final int RelativeLayoutPublisher=2131296280;
	
	
	public static final int RelativeLayoutTicket=2131296281;
	
	
	public static final int SHIFT=2131296282;
	
	
	public static final int SYM=2131296283;
	
	
	public static final int TextView01=2131296284;
	
	
	public static final int TextView02=2131296285;
	
	
	public static final int TextViewAirLineInBound=2131296286;
	
	
	public static final int TextViewAirLineOutBound=2131296287;
	
	
	public static final int TextViewInBoundDestiny=2131296288;
	
	
	public static final int TextViewInBoundDestinyTime=2131296289;
	
	
	public static final int TextViewInBoundOrigin=2131296290;
	
	
	public static final int TextViewInBoundOriginTime=2131296291;
	
	
	public static final int TextViewMePesa=2131296292;
	
	
	public static final int TextViewOutBoundDestiny=2131296293;
	
	
	public static final int TextViewOutBoundDestinyTime=2131296294;
	
	
	public static final int TextViewOutBoundOrigin=2131296295;
	
	
	public static final int TextViewOutBoundOriginTime=2131296296;
	
	
	/**
	 * TextViewPrice (2131296297) and textViewPrice (2131297000) differ only in the case of the
	 * first letter, yet Java treats them as unrelated identifiers whose values are 703 apart.
	 * Using one where the other was meant still compiles and simply refers to a different id, so
	 * the exact spelling matters when code is wired to a layout.
	 */
	public static final int TextViewPrice=2131296297;
	
	
	public static final int TextViewTitle=2131296298;
	
	
	/**
	 * First lower-case name, directly after TextViewTitle at 2131296298. action0 precedes
	 * action_bar (2131296300) because, after the shared "action", the digit '0' (48) is lower than
	 * the underscore '_' (95).
	 */
	public static final int action0=2131296299;
	
	
	public static final int action_bar=2131296300;
	
	
	public static final int action_bar_activity_content=2131296301;
	
	
	public static final int action_bar_container=2131296302;
	
	
	public static final int action_bar_root=2131296303;
	
	
	public static final int action_bar_spinner=2131296304;
	
	
	public static final int action_bar_subtitle=2131296305;
	
	
	public static final int action_bar_title=2131296306;
	
	
	public static final int action_container=2131296307;
	
	
	public static final int action_context_bar=2131296308;
	
	
	public static final int action_divider=2131296309;
	
	
	public static final int action_image=2131296310;
	
	
	public static final int action_menu_divider=2131296311;
	
	
	public static final int action_menu_presenter=2131296312;
	
	
	public static final int action_mode_bar=2131296313;
	
	
	public static final int action_mode_bar_stub=2131296314;
	
	
	public static final int action_mode_close_button=2131296315;
	
	
	public static final int action_settings=2131296316;
	
	
	public static final int action_text=2131296317;
	
	
	public static final int actions=2131296318;
	
	
	public static final int activate=2131296319;
	
	
	public static final int activity_chooser_view_content=2131296320;
	
	
	public static final int add=2131296321;
	
	
	public static final int adjust_height=2131296322;
	
	
	public static final int adjust_width=2131296323;
	
	
	public static final int alertTitle=2131296324;
	
	
	public static final int all=2131296325;
	
	
	public static final int always=2131296326;
	
	
	public static final int app_bar=2131296327;
	
	
	public static final int app_bar_layout=2131296328;
	
	
	public static final int assetsmanager_installingcorrupted=2131296329;
	
	
	public static final int assetsmanager_installingdone=2131296330;
	
	
	public static final int async=2131296331;
	
	
	public static final int auto=2131296332;
	
	
	public static final int background=2131296333;
	
	
	public static final int backgroundcolor=2131296334;
	
	
	public static final int barcode_image_view=2131296335;
	
	
	public static final int beginning=2131296336;
	
	
	public static final int blocking=2131296337;
	
	
	public static final int bonus_promotions=2131296338;
	
	
	public static final int bottom=2131296339;
	
	
	/**
	 * A name that is a prefix of others comes first: button is 2131296340, then button1 at
	 * 2131296341, button2 at 2131296342 and buttonDownload at 2131296343. A shorter string sorts
	 * before any longer string it begins, and digits (48 to 57) sort before upper-case letters (65
	 * to 90).
	 */
	public static final int button=2131296340;
	
	
	public static final int button1=2131296341;
	
	
	public static final int button2=2131296342;
	
	
	public static final int buttonDownload=2131296343;
	
	
	/**
	 * Within the buttonOdd names, the digit suffixes take the first slots, 2131296344 to
	 * 2131296346 for buttonOdd1 to buttonOdd3, and the letter suffixes buttonOddEven, buttonOddOdd
	 * and buttonOddX follow at 2131296347 to 2131296349.
	 */
	public static final int buttonOdd1=2131296344;
	
	
	public static final int buttonOdd2=2131296345;
	
	
	public static final int buttonOdd3=2131296346;
	
	
	public static final int buttonOddEven=2131296347;
	
	
	public static final int buttonOddOdd=2131296348;
	
	
	public static final int buttonOddX=2131296349;
	
	
	public static final int buttonPanel=2131296350;
	
	
	public static final int buttonSI=2131296351;
	
	
	public static final int buttonX=2131296352;
	
	
	public static final int cameramanager_focus_failed=2131296353;
	
	
	public static final int cameramanager_focus_succeded=2131296354;
	
	
	public static final int cameramanager_requestpicture=2131296355;
	
	
	public static final int cancel_action=2131296356;
	
	
	public static final int center=2131296357;
	
	
	public static final int center_horizontal=2131296358;
	
	
	public static final int center_vertical=2131296359;
	
	
	public static final int checkBoxLegal=2131296360;
	
	
	public static final int checkBoxViewPass=2131296361;
	
	
	public static final int checkbox=2131296362;
	
	
	public static final int chronometer=2131296363;
	
	
	public static final int circleView=2131296364;
	
	
	public static final int clip_horizontal=2131296365;
	
	
	public static final int clip_vertical=2131296366;
	
	
	public static final int collapseActionView=2131296367;
	
	
	public static final int column_left=2131296368;
	
	
	public static final int column_rigth=2131296369;
	
	
	public static final int container=2131296370;
	
	
	public static final int content=2131296371;
	
	
	public static final int contentPanel=2131296372;
	
	
	public static final int contents_supplement_text_view=2131296373;
	
	
	public static final int contents_text_view=2131296374;
	
	
	public static final int coordinator=2131296375;
	
	
	public static final int countryView=2131296376;
	
	
	public static final int create_bucket=2131296377;
	
	
	public static final int custom=2131296378;
	
	
	public static final int customPanel=2131296379;
	
	
	public static final int customercare=2131296380;
	
	
	public static final int dark=2131296381;
	
	
	public static final int decode=2131296382;
	
	
	public static final int decode_failed=2131296383;
	
	
	public static final int decode_succeeded=2131296384;
	
	
	public static final int decor_content_parent=2131296385;
	
	
	public static final int default_activity_button=2131296386;
	
	
	public static final int delete_bucket=2131296387;
	
	
	public static final int design_bottom_sheet=2131296388;
	
	
	public static final int design_menu_item_action_area=2131296389;
	
	
	public static final int design_menu_item_action_area_stub=2131296390;
	
	
	public static final int design_menu_item_text=2131296391;
	
	
	public static final int design_navigation_view=2131296392;
	
	
	public static final int disableHome=2131296393;
	
	
	public static final int dontshow=2131296394;
	
	
	public static final int download=2131296395;
	
	
	public static final int downloadmanager_downloadFinishedError=2131296396;
	
	
	public static final int downloadmanager_downloadFinishedErrorSdcard=2131296397;
	
	
	public static final int downloadmanager_downloadFinishedOK=2131296398;
	
	
	public static final int downloadmanager_unziping=2131296399;
	
	
	public static final int drawer_layout_container=2131296400;
	
	
	public static final int drawer_layout_container2=2131296401;
	
	
	/**
	 * editText4 through editText9 hold six consecutive values, 2131296402 to 2131296407, and
	 * editTextAccount follows at 2131296408 because 'A' (65) sorts after '9' (57). The digit in a
	 * name says nothing about the offset of its value.
	 */
	public static final int editText4=2131296402;
	
	
	public static final int editText5=2131296403;
	
	
	public static final int editText6=2131296404;
	
	
	public static final int editText7=2131296405;
	
	
	public static final int editText8=2131296406;
	
	
	public static final int editText9=2131296407;
	
	
	public static final int editTextAccount=2131296408;
	
	
	public static final int editTextAffiliate=2131296409;
	
	
	public static final int editTextAmount=2131296410;
	
	
	public static final int editTextCoupon=2131296411;
	
	
	public static final int editTextEmail=2131296412;
	
	
	public static final int editTextFirstName=2131296413;
	
	
	public static final int editTextLastName=2131296414;
	
	
	public static final int editTextPassword=2131296415;
	
	
	public static final int editTextPhoneNumber=2131296416;
	
	
	public static final int editTextRafiki=2131296417;
	
	
	public static final int editTextStake=2131296418;
	
	
	public static final int editTextUserName=2131296419;
	
	
	public static final int edit_query=2131296420;
	
	
	public static final int email=2131296421;
	
	
	public static final int email_login_form=2131296422;
	
	
	public static final int email_sign_in_button=2131296423;
	
	
	public static final int end=2131296424;
	
	
	public static final int end_padder=2131296425;
	
	
	public static final int enterAlways=2131296426;
	
	
	public static final int enterAlwaysCollapsed=2131296427;
	
	
	public static final int exitUntilCollapsed=2131296428;
	
	
	public static final int expand_activities_button=2131296429;
	
	
	public static final int expanded_menu=2131296430;
	
	
	public static final int fill=2131296431;
	
	
	public static final int fill_horizontal=2131296432;
	
	
	public static final int fill_vertical=2131296433;
	
	
	public static final int fixed=2131296434;
	
	
	public static final int forever=2131296435;
	
	
	public static final int format_text_view=2131296436;
	
	
	public static final int ghost_view=2131296437;
	
	
	public static final int grid=2131296438;
	
	
	/**
	 * gridView at 2131296439 precedes every gridView-prefixed name, which then follow in letter
	 * order from gridViewBets at 2131296440 to gridViewYesterday at 2131296446.
	 */
	public static final int gridView=2131296439;
	
	
	public static final int gridViewBets=2131296440;
	
	
	public static final int gridViewDraw=2131296441;
	
	
	public static final int gridViewResults=2131296442;
	
	
	public static final int gridViewSelectedFixtures=2131296443;
	
	
	public static final int gridViewTicketElemnts=2131296444;
	
	
	public static final int gridViewToday=2131296445;
	
	
	public static final int gridViewYesterday=2131296446;
	
	
	public static final int history_detail=2131296447;
	
	
	public static final int history_title=2131296448;
	
	
	public static final int home=2131296449;
	
	
	public static final int homeAsUp=2131296450;
	
	
	public static final int horizontalScrollView=2131296451;
	
	
	public static final int howToPay=2131296452;
	
	
	public static final int how_find_us=2131296453;
	
	
	public static final int howtoregister=2131296454;
	
	
	public static final int icon=2131296455;
	
	
	public static final int icon_app=2131296456;
	
	
	public static final int icon_group=2131296457;
	
	
	public static final int icon_only=2131296458;
	
	
	public static final int ifRoom=2131296459;
	
	
	public static final int image=2131296460;
	
	
	public static final int imageButton=2131296461;
	
	
	public static final int imageButton25=2131296462;
	
	
	public static final int imageButton5=2131296463;
	
	
	public static final int imageButton6=2131296464;
	
	
	public static final int imageButton8=2131296465;
	
	
	public static final int imageButton9=2131296466;
	
	
	public static final int imageButtonCall=2131296467;
	
	
	public static final int imageButtonDownload=2131296468;
	
	
	public static final int imageButtonFlip=2131296469;
	
	
	public static final int imageButtonMail=2131296470;
	
	
	/**
	 * imageButtonOK (2131296471) and imageButtonOk (2131296472) are separate constants with
	 * adjacent values, ordered because 'K' (75) is below 'k' (107). Since they differ, a switch
	 * over ids can carry both as case labels without a duplicate-label error, but a reference to
	 * one never matches the other.
	 */
	public static final int imageButtonOK=2131296471;
	
	
	public static final int imageButtonOk=2131296472;
	
	
	public static final int imageButtonRegister=2131296473;
	
	
	public static final int imageButtonSocialNetworksFacebook=2131296474;
	
	
	public static final int imageButtonSocialNetworksTwitter=2131296475;
	
	
	public static final int imageButtonSocialNetworksYoutube=2131296476;
	
	
	public static final int imageButtonTicket=2131296477;
	
	
	/**
	 * Numbered names sort as text, not as numbers: imageView is 2131296478, imageView1 is
	 * 2131296479 and imageView10 is 2131296480, so imageView10 lands well before imageView3.
	 */
	public static final int imageView=2131296478;
	
	
	public static final int imageView1=2131296479;
	
	
	public static final int imageView10=2131296480;
	
	
	public static final int imageView11=2131296481;
	
	
	public static final int imageView12=2131296482;
	
	
	public static final int imageView13=2131296483;
	
	
	public static final int imageView16=2131296484;
	
	
	public static final int imageView17=2131296485;
	
	
	public static final int imageView18=2131296486;
	
	
	public static final int imageView19=2131296487;
	
	
	public static final int imageView20=2131296488;
	
	
	public static final int imageView21=2131296489;
	
	
	public static final int imageView23=2131296490;
	
	
	public static final int imageView25=2131296491;
	
	
	public static final int imageView26=2131296492;
	
	
	public static final int imageView27=2131296493;
	
	
	public static final int imageView28=2131296494;
	
	
	public static final int imageView29=2131296495;
	
	
	/**
	 * imageView3 gets 2131296496, directly after imageView29 at 2131296495 and before imageView30
	 * at 2131296497. The comparison is decided at the first differing character: against "29", the
	 * '3' beats '2'; against "30", "3" is a prefix and so comes first.
	 */
	public static final int imageView3=2131296496;
	
	
	public static final int imageView30=2131296497;
	
	
	public static final int imageView31=2131296498;
	
	
	public static final int imageView33=2131296499;
	
	
	public static final int imageView34=2131296500;
	
	
	public static final int imageView35=2131296501;
	
	
	public static final int imageView36=2131296502;
	
	
	public static final int imageView37=2131296503;
	
	
	public static final int imageView38=2131296504;
	
	
	public static final int imageView39=2131296505;
	
	
	/**
	 * imageView4 likewise sits at 2131296506, after imageView39 (2131296505) and before
	 * imageView40 (2131296507). To find which name owns a given number, search by value rather
	 * than counting through the numbered names.
	 */
	public static final int imageView4=2131296506;
	
	
	public static final int imageView40=2131296507;
	
	
	public static final int imageView41=2131296508;
	
	
	public static final int imageView42=2131296509;
	
	
	public static final int imageView43=2131296510;
	
	
	public static final int imageView44=2131296511;
	
	
	public static final int imageView45=2131296512;
	
	
	public static final int imageView46=2131296513;
	
	
	public static final int imageView47=2131296514;
	
	
	public static final int imageView48=2131296515;
	
	
	public static final int imageView49=2131296516;
	
	
	public static final int imageView5=2131296517;
	
	
	public static final int imageView50=2131296518;
	
	
	public static final int imageView51=2131296519;
	
	
	public static final int imageView52=2131296520;
	
	
	public static final int imageView53=2131296521;
	
	
	public static final int imageView54=2131296522;
	
	
	public static final int imageView6=2131296523;
	
	
	public static final int imageView7=2131296524;
	
	
	public static final int imageView8=2131296525;
	
	
	public static final int imageView9=2131296526;
	
	
	public static final int imageViewArrowUp=2131296527;
	
	
	public static final int imageViewBall=2131296528;
	
	
	public static final int imageViewCall=2131296529;
	
	
	public static final int imageViewClose=2131296530;
	
	
	public static final int imageViewCover=2131296531;
	
	
	public static final int imageViewDragon=2131296532;
	
	
	public static final int imageViewFlag=2131296533;
	
	
	public static final int imageViewIcon=2131296534;
	
	
	public static final int imageViewImage=2131296535;
	
	
	public static final int imageViewInBound=2131296536;
	
	
	public static final int imageViewInfo=2131296537;
	
	
	public static final int imageViewLogout=2131296538;
	
	
	public static final int imageViewMenuLeft=2131296539;
	
	
	public static final int imageViewNoMatches=2131296540;
	
	
	public static final int imageViewNotes=2131296541;
	
	
	public static final int imageViewOutBound=2131296542;
	
	
	public static final int imageViewPayed=2131296543;
	
	
	public static final int imageViewPayedSeal=2131296544;
	
	
	public static final int imageViewReferenceNumber=2131296545;
	
	
	public static final int imageViewSmartphone=2131296546;
	
	
	public static final int imageViewTANDC=2131296547;
	
	
	public static final int imageViewTANDC2=2131296548;
	
	
	public static final int imageViewWhatIsBonus=2131296549;
	
	
	public static final int imageViewtype=2131296550;
	
	
	public static final int image_view=2131296551;
	
	
	public static final int img_poll=2131296552;
	
	
	public static final int info=2131296553;
	
	
	public static final int informationTextView=2131296554;
	
	
	public static final int inner_content=2131296555;
	
	
	public static final int installactivity_killApp=2131296556;
	
	
	public static final int italic=2131296557;
	
	
	public static final int item_divider_color=2131296558;
	
	
	public static final int item_indicator_color=2131296559;
	
	
	public static final int item_title=2131296560;
	
	
	public static final int item_touch_helper_previous_elevation=2131296561;
	
	
	public static final int key=2131296562;
	
	
	public static final int labelAmount=2131296563;
	
	
	public static final int labelBalance=2131296564;
	
	
	public static final int labelCompetition=2131296565;
	
	
	public static final int labelMedium=2131296566;
	
	
	public static final int labelStatus=2131296567;
	
	
	public static final int largeLabel=2131296568;
	
	
	public static final int launch_product_query=2131296569;
	
	
	public static final int layoutRafiki=2131296570;
	
	
	public static final int layout_spinnerGameSelection=2131296571;
	
	
	public static final int left=2131296572;
	
	
	public static final int light=2131296573;
	
	
	public static final int line1=2131296574;
	
	
	public static final int line3=2131296575;
	
	
	/**
	 * linearLayout (2131296576), linearLayout1 (2131296577) and linearLayout10 (2131296578) open a
	 * run of numbered layout names that follows the same textual order as the imageView names
	 * above.
	 */
	public static final int linearLayout=2131296576;
	
	
	public static final int linearLayout1=2131296577;
	
	
	public static final int linearLayout10=2131296578;
	
	
	public static final int linearLayout11=2131296579;
	
	
	public static final int linearLayout12=2131296580;
	
	
	public static final int linearLayout13=2131296581;
	
	
	public static final int linearLayout14=2131296582;
	
	
	public static final int linearLayout19=2131296583;
	
	
	public static final int linearLayout2=2131296584;
	
	
	public static final int linearLayout20=2131296585;
	
	
	public static final int linearLayout21=2131296586;
	
	
	public static final int linearLayout22=2131296587;
	
	
	public static final int linearLayout23=2131296588;
	
	
	public static final int linearLayout24=2131296589;
	
	
	public static final int linearLayout25=2131296590;
	
	
	public static final int linearLayout26=2131296591;
	
	
	public static final int linearLayout28=2131296592;
	
	
	public static final int linearLayout29=2131296593;
	
	
	public static final int linearLayout3=2131296594;
	
	
	public static final int linearLayout30=2131296595;
	
	
	public static final int linearLayout31=2131296596;
	
	
	public static final int linearLayout32=2131296597;
	
	
	public static final int linearLayout33=2131296598;
	
	
	public static final int linearLayout34=2131296599;
	
	
	public static final int linearLayout35=2131296600;
	
	
	/**
	 * Letter suffixes after a shared number: linearLayout35 is 2131296600, linearLayout35L
	 * 2131296601, linearLayout35R 2131296602 and linearLayout36 2131296603. "35" is a prefix of
	 * "35L", 'L' (76) is below 'R' (82), and '5' (53) is below '6' (54).
	 */
	public static final int linearLayout35L=2131296601;
	
	
	public static final int linearLayout35R=2131296602;
	
	
	public static final int linearLayout36=2131296603;
	
	
	public static final int linearLayout38=2131296604;
	
	
	public static final int linearLayout39=2131296605;
	
	
	public static final int linearLayout4=2131296606;
	
	
	public static final int linearLayout40=2131296607;
	
	
	public static final int linearLayout41=2131296608;
	
	
	public static final int linearLayout42=2131296609;
	
	
	public static final int linearLayout43=2131296610;
	
	
	public static final int linearLayout44=2131296611;
	
	
	public static final int linearLayout45=2131296612;
	
	
	public static final int linearLayout46=2131296613;
	
	
	public static final int linearLayout47=2131296614;
	
	
	public static final int linearLayout48=2131296615;
	
	
	public static final int linearLayout49=2131296616;
	
	
	public static final int linearLayout5=2131296617;
	
	
	public static final int linearLayout51=2131296618;
	
	
	public static final int linearLayout52=2131296619;
	
	
	public static final int linearLayout53=2131296620;
	
	
	public static final int linearLayout6=2131296621;
	
	
	public static final int linearLayout7=2131296622;
	
	
	public static final int linearLayout8=2131296623;
	
	
	public static final int linearLayout9=2131296624;
	
	
	/**
	 * linearLayout9 ends the numbered run at 2131296624, and linearLayoutAccountUser starts the
	 * lettered run at 2131296625, because '9' (57) sorts below 'A' (65).
	 */
	public static final int linearLayoutAccountUser=2131296625;
	
	
	public static final int linearLayoutAccountUser2=2131296626;
	
	
	public static final int linearLayoutAll=2131296627;
	
	
	public static final int linearLayoutAmount=2131296628;
	
	
	public static final int linearLayoutBonus=2131296629;
	
	
	public static final int linearLayoutBonusWithHolding=2131296630;
	
	
	public static final int linearLayoutChangeLanguage=2131296631;
	
	
	public static final int linearLayoutCoupon=2131296632;
	
	
	public static final int linearLayoutDeposit=2131296633;
	
	
	public static final int linearLayoutEditTextAccountUser=2131296634;
	
	
	public static final int linearLayoutFixtures=2131296635;
	
	
	public static final int linearLayoutGames=2131296636;
	
	
	public static final int linearLayoutGenerateTicket=2131296637;
	
	
	public static final int linearLayoutMePesa=2131296638;
	
	
	public static final int linearLayoutNBets=2131296639;
	
	
	public static final int linearLayoutOperadora=2131296640;
	
	
	public static final int linearLayoutPay=2131296641;
	
	
	public static final int linearLayoutPossibleWinnings=2131296642;
	
	
	public static final int linearLayoutResults=2131296643;
	
	
	public static final int linearLayoutResultsToday=2131296644;
	
	
	public static final int linearLayoutResultsYesterday=2131296645;
	
	
	public static final int linearLayoutStakeAfter=2131296646;
	
	
	public static final int linearLayoutStakeTax=2131296647;
	
	
	public static final int linearLayoutTANDC=2131296648;
	
	
	public static final int linearLayoutTANDC2=2131296649;
	
	
	public static final int linearLayoutTANDCText=2131296650;
	
	
	public static final int linearLayoutTaxOnWinnings=2131296651;
	
	
	public static final int linearLayoutTicket=2131296652;
	
	
	public static final int linearLayoutTitleBets=2131296653;
	
	
	public static final int linearLayoutTotalPrize=2131296654;
	
	
	public static final int linearLayoutWalletDeposit=2131296655;
	
	
	public static final int linearLayoutWalletWithdraw=2131296656;
	
	
	public static final int linearLayoutWhatIsBonus=2131296657;
	
	
	public static final int linearLayoutWhatsapp=2131296658;
	
	
	public static final int linearLayoutWithdraw=2131296659;
	
	
	/**
	 * linearlayoutTiketHistory gets 2131296660, after linearLayoutWithdraw at 2131296659 and after
	 * every other linearLayout name, because its lower-case 'l' in "layout" (108) ranks above the
	 * upper-case 'L' (76). A case-insensitive scan would look for it among the T entries; here it
	 * closes the group.
	 */
	public static final int linearlayoutTiketHistory=2131296660;
	
	
	/**
	 * Shows underscores against letters: list (2131296661), listMode (2131296662), listView
	 * (2131296663), then list_item (2131296664), since 'M' is 77, 'V' is 86 and '_' is 95.
	 */
	public static final int list=2131296661;
	
	
	public static final int listMode=2131296662;
	
	
	public static final int listView=2131296663;
	
	
	public static final int list_item=2131296664;
	
	
	public static final int loading=2131296665;
	
	
	public static final int login=2131296666;
	
	
	public static final int login_form=2131296667;
	
	
	public static final int login_progress=2131296668;
	
	
	public static final int login_status=2131296669;
	
	
	public static final int login_status_message=2131296670;
	
	
	public static final int masked=2131296671;
	
	
	public static final int media_actions=2131296672;
	
	
	public static final int menu_encode=2131296673;
	
	
	public static final int menu_help=2131296674;
	
	
	public static final int menu_history=2131296675;
	
	
	public static final int menu_history_clear_text=2131296676;
	
	
	public static final int menu_history_send=2131296677;
	
	
	public static final int menu_settings=2131296678;
	
	
	public static final int menu_share=2131296679;
	
	
	public static final int message=2131296680;
	
	
	public static final int meta_text_view=2131296681;
	
	
	public static final int meta_text_view_label=2131296682;
	
	
	public static final int mezzofanti_clickEditText=2131296683;
	
	
	public static final int mezzofanti_clickSelectText=2131296684;
	
	
	public static final int mezzofanti_invalidateView=2131296685;
	
	
	public static final int mezzofanti_ocrFinished=2131296686;
	
	
	public static final int mezzofanti_restartCaptureMode=2131296687;
	
	
	public static final int mezzofanti_startCamera=2131296688;
	
	
	public static final int mezzofanti_statusEdit=2131296689;
	
	
	public static final int mezzofanti_statusSelection=2131296690;
	
	
	public static final int mezzofanti_statusWord=2131296691;
	
	
	public static final int middle=2131296692;
	
	
	public static final int mini=2131296693;
	
	
	public static final int multiply=2131296694;
	
	
	public static final int name=2131296695;
	
	
	public static final int navigation_header_container=2131296696;
	
	
	public static final int never=2131296697;
	
	
	public static final int none=2131296698;
	
	
	public static final int normal=2131296699;
	
	
	public static final int not_loading=2131296700;
	
	
	public static final int notification_background=2131296701;
	
	
	public static final int notification_main_column=2131296702;
	
	
	public static final int notification_main_column_container=2131296703;
	
	
	public static final int optionCRDB=2131296704;
	
	
	public static final int optionOperator=2131296705;
	
	
	public static final int parallax=2131296706;
	
	
	public static final int parentPanel=2131296707;
	
	
	public static final int parent_matrix=2131296708;
	
	
	public static final int password=2131296709;
	
	
	public static final int pin=2131296710;
	
	
	public static final int popupsafaricom=2131296711;
	
	
	public static final int preferences_MinOverallConfidence=2131296712;
	
	
	public static final int preferences_MinWordConfidence=2131296713;
	
	
	public static final int preferences_selectedLang2Download=2131296714;
	
	
	public static final int preview_view=2131296715;
	
	
	/**
	 * progressBar takes 2131296716, and progressBar2 through progressBar7 follow at 2131296717 to
	 * 2131296722. progress_circular comes next at 2131296723 because, after "progress", '_' (95)
	 * is above 'B' (66).
	 */
	public static final int progressBar=2131296716;
	
	
	public static final int progressBar2=2131296717;
	
	
	public static final int progressBar3=2131296718;
	
	
	public static final int progressBar4=2131296719;
	
	
	public static final int progressBar5=2131296720;
	
	
	public static final int progressBar6=2131296721;
	
	
	public static final int progressBar7=2131296722;
	
	
	public static final int progress_circular=2131296723;
	
	
	public static final int progress_horizontal=2131296724;
	
	
	public static final int quit=2131296725;
	
	
	public static final int radio=2131296726;
	
	
	public static final int refresh=2131296727;
	
	
	public static final int registrationProgressBar=2131296728;
	
	
	/**
	 * relativeLayout at 2131296729 is followed by relativeLayout10 through relativeLayout16 at
	 * 2131296730 to 2131296736, and only then by relativeLayout2 at 2131296737, the same textual
	 * order as in the other numbered groups.
	 */
	public static final int relativeLayout=2131296729;
	
	
	public static final int relativeLayout10=2131296730;
	
	
	public static final int relativeLayout11=2131296731;
	
	
	public static final int relativeLayout12=2131296732;
	
	
	public static final int relativeLayout13=2131296733;
	
	
	public static final int relativeLayout14=2131296734;
	
	
	public static final int relativeLayout15=2131296735;
	
	
	public static final int relativeLayout16=2131296736;
	
	
	public static final int relativeLayout2=2131296737;
	
	
	public static final int relativeLayout3=2131296738;
	
	
	public static final int relativeLayout4=2131296739;
	
	
	public static final int relativeLayout5=2131296740;
	
	
	public static final int relativeLayout6=2131296741;
	
	
	public static final int relativeLayout8=2131296742;
	
	
	public static final int relativeLayoutAccountUser=2131296743;
	
	
	public static final int relativeLayoutLoading=2131296744;
	
	
	public static final int relativeLayoutOptionCRDB=2131296745;
	
	
	public static final int relativeLayoutOptionOperator=2131296746;
	
	
	public static final int relativeLayoutTiketResume=2131296747;
	
	
	public static final int relativeLayoutWebView=2131296748;
	
	
	public static final int restart_preview=2131296749;
	
	
	public static final int result_button_view=2131296750;
	
	
	public static final int result_view=2131296751;
	
	
	public static final int resultsactivity_clickEditText=2131296752;
	
	
	public static final int resultsactivity_clickSelectText=2131296753;
	
	
	public static final int resultsactivity_displayWarning=2131296754;
	
	
	public static final int resultsactivity_invalidateView=2131296755;
	
	
	public static final int resultsactivity_restartCaptureMode=2131296756;
	
	
	public static final int resultsactivity_startCamera=2131296757;
	
	
	public static final int resultsactivity_statusEdit=2131296758;
	
	
	public static final int resultsactivity_statusSelection=2131296759;
	
	
	public static final int resultsactivity_statusWord=2131296760;
	
	
	public static final int return_scan_result=2131296761;
	
	
	public static final int right=2131296762;
	
	
	public static final int right_icon=2131296763;
	
	
	public static final int right_side=2131296764;
	
	
	public static final int rowIcon=2131296765;
	
	
	public static final int rowOperator=2131296766;
	
	
	public static final int rowPhone=2131296767;
	
	
	public static final int rowText=2131296768;
	
	
	public static final int save_image_matrix=2131296769;
	
	
	public static final int save_non_transition_alpha=2131296770;
	
	
	public static final int save_scale_type=2131296771;
	
	
	public static final int screen=2131296772;
	
	
	public static final int scroll=2131296773;
	
	
	public static final int scrollIndicatorDown=2131296774;
	
	
	public static final int scrollIndicatorUp=2131296775;
	
	
	public static final int scrollView=2131296776;
	
	
	public static final int scrollView4=2131296777;
	
	
	public static final int scrollView5=2131296778;
	
	
	public static final int scrollable=2131296779;
	
	
	public static final int search_badge=2131296780;
	
	
	public static final int search_bar=2131296781;
	
	
	public static final int search_button=2131296782;
	
	
	public static final int search_close_btn=2131296783;
	
	
	public static final int search_edit_frame=2131296784;
	
	
	public static final int search_go_btn=2131296785;
	
	
	public static final int search_mag_icon=2131296786;
	
	
	public static final int search_plate=2131296787;
	
	
	public static final int search_src_text=2131296788;
	
	
	public static final int search_voice_btn=2131296789;
	
	
	public static final int section_label=2131296790;
	
	
	public static final int select_dialog_listview=2131296791;
	
	
	/**
	 * A value here has meaning only against this exact table. Code that stores one of these
	 * numbers somewhere lasting, instead of reading the field by name, relies on every value
	 * staying where it is.
	 */
	public static final int settings=2131296792;
	
	
	public static final int shortcut=2131296793;
	
	
	public static final int showCustom=2131296794;
	
	
	public static final int showHideRafiki=2131296795;
	
	
	public static final int showHome=2131296796;
	
	
	public static final int showTitle=2131296797;
	
	
	public static final int size=2131296798;
	
	
	public static final int smallLabel=2131296799;
	
	
	public static final int snackbar_action=2131296800;
	
	
	public static final int snackbar_text=2131296801;
	
	
	public static final int snap=2131296802;
	
	
	public static final int spacer=2131296803;
	
	
	public static final int spinner=2131296804;
	
	
	public static final int spinner4=2131296805;
	
	
	public static final int spinnerGameSelection=2131296806;
	
	
	public static final int spinnerOperators=2131296807;
	
	
	public static final int split_action_bar=2131296808;
	
	
	public static final int src_atop=2131296809;
	
	
	public static final int src_in=2131296810;
	
	
	public static final int src_over=2131296811;
	
	
	public static final int standard=2131296812;
	
	
	public static final int start=2131296813;
	
	
	public static final int status_bar_latest_event_content=2131296814;
	
	
	public static final int status_view=2131296815;
	
	
	public static final int submenuarrow=2131296816;
	
	
	public static final int submit_area=2131296817;
	
	
	public static final int switchNotifications=2131296818;
	
	
	/**
	 * tViewId (2131296819) sorts after switchNotifications (2131296818) because 's' precedes 't',
	 * and before tabMode (2131296820) because its second character 'V' (86) is below 'a' (97).
	 */
	public static final int tViewId=2131296819;
	
	
	public static final int tabMode=2131296820;
	
	
	public static final int tag_transition_group=2131296821;
	
	
	public static final int text=2131296822;
	
	
	public static final int text2=2131296823;
	
	
	public static final int textSpacerNoButtons=2131296824;
	
	
	public static final int textSpacerNoTitle=2131296825;
	
	
	/**
	 * textView (2131296826), textView1 (2131296827), textView10 (2131296828) and textView100
	 * (2131296829) take four adjacent values, so a three-digit suffix can fall between two-digit
	 * ones. The value of a textView constant cannot be worked out from its suffix.
	 */
	public static final int textView=2131296826;
	
	
	public static final int textView1=2131296827;
	
	
	public static final int textView10=2131296828;
	
	
	public static final int textView100=2131296829;
	
	
	public static final int textView101=2131296830;
	
	
	public static final int textView102=2131296831;
	
	
	public static final int textView103=2131296832;
	
	
	public static final int textView104=2131296833;
	
	
	public static final int textView105=2131296834;
	
	
	public static final int textView106=2131296835;
	
	
	public static final int textView107=2131296836;
	
	
	public static final int textView108=2131296837;
	
	
	public static final int textView109=2131296838;
	
	
	public static final int textView110=2131296839;
	
	
	public static final int textView111=2131296840;
	
	
	public static final int textView112=2131296841;
	
	
	public static final int textView113=2131296842;
	
	
	public static final int textView114=2131296843;
	
	
	public static final int textView115=2131296844;
	
	
	public static final int textView116=2131296845;
	
	
	public static final int textView117=2131296846;
	
	
	public static final int textView118=2131296847;
	
	
	public static final int textView119=2131296848;
	
	
	/**
	 * textView12 is 2131296849, one above textView119 at 2131296848, since "12" and "119" first
	 * differ at '2' (50) against '1' (49).
	 */
	public static final int textView12=2131296849;
	
	
	public static final int textView120=2131296850;
	
	
	public static final int textView121=2131296851;
	
	
	public static final int textView122=2131296852;
	
	
	public static final int textView123=2131296853;
	
	
	public static final int textView124=2131296854;
	
	
	public static final int textView125=2131296855;
	
	
	public static final int textView126=2131296856;
	
	
	public static final int textView127=2131296857;
	
	
	public static final int textView128=2131296858;
	
	
	public static final int textView13=2131296859;
	
	
	public static final int textView130=2131296860;
	
	
	public static final int textView133=2131296861;
	
	
	public static final int textView134=2131296862;
	
	
	public static final int textView135=2131296863;
	
	
	public static final int textView136=2131296864;
	
	
	public static final int textView14=2131296865;
	
	
	public static final int textView141=2131296866;
	
	
	public static final int textView16=2131296867;
	
	
	public static final int textView17=2131296868;
	
	
	public static final int textView18=2131296869;
	
	
	/**
	 * textView1x2 sits at 2131296870, after textView18 (2131296869) and before textView2
	 * (2131296871). Its 'x' (120) beats '8' (56), while its leading '1' keeps it ahead of '2'.
	 */
	public static final int textView1x2=2131296870;
	
	
	public static final int textView2=2131296871;
	
	
	public static final int textView22=2131296872;
	
	
	public static final int textView24=2131296873;
	
	
	public static final int textView3=2131296874;
	
	
	public static final int textView30=2131296875;
	
	
	public static final int textView32=2131296876;
	
	
	public static final int textView34=2131296877;
	
	
	public static final int textView35=2131296878;
	
	
	public static final int textView37=2131296879;
	
	
	public static final int textView39=2131296880;
	
	
	public static final int textView4=2131296881;
	
	
	public static final int textView40=2131296882;
	
	
	public static final int textView41=2131296883;
	
	
	public static final int textView43=2131296884;
	
	
	public static final int textView44=2131296885;
	
	
	public static final int textView45=2131296886;
	
	
	public static final int textView46=2131296887;
	
	
	public static final int textView47=2131296888;
	
	
	public static final int textView48=2131296889;
	
	
	public static final int textView49=2131296890;
	
	
	public static final int textView50=2131296891;
	
	
	public static final int textView51=2131296892;
	
	
	public static final int textView52=2131296893;
	
	
	public static final int textView53=2131296894;
	
	
	public static final int textView54=2131296895;
	
	
	public static final int textView55=2131296896;
	
	
	public static final int textView56=2131296897;
	
	
	public static final int textView58=2131296898;
	
	
	public static final int textView59=2131296899;
	
	
	public static final int textView60=2131296900;
	
	
	public static final int textView61=2131296901;
	
	
	public static final int textView62=2131296902;
	
	
	public static final int textView63=2131296903;
	
	
	public static final int textView65=2131296904;
	
	
	public static final int textView66=2131296905;
	
	
	public static final int textView67=2131296906;
	
	
	public static final int textView68=2131296907;
	
	
	public static final int textView69=2131296908;
	
	
	public static final int textView7=2131296909;
	
	
	public static final int textView70=2131296910;
	
	
	public static final int textView71=2131296911;
	
	
	public static final int textView72=2131296912;
	
	
	public static final int textView73=2131296913;
	
	
	public static final int textView74=2131296914;
	
	
	public static final int textView75=2131296915;
	
	
	public static final int textView76=2131296916;
	
	
	public static final int textView77=2131296917;
	
	
	public static final int textView78=2131296918;
	
	
	public static final int textView79=2131296919;
	
	
	public static final int textView80=2131296920;
	
	
	public static final int textView82=2131296921;
	
	
	public static final int textView83=2131296922;
	
	
	public static final int textView85=2131296923;
	
	
	public static final int textView86=2131296924;
	
	
	public static final int textView9=2131296925;
	
	
	public static final int textView94=2131296926;
	
	
	public static final int textView95=2131296927;
	
	
	public static final int textView96=2131296928;
	
	
	public static final int textView97=2131296929;
	
	
	public static final int textView98=2131296930;
	
	
	public static final int textView99=2131296931;
	
	
	/**
	 * textView99 closes the numbered textView run at 2131296931, and textViewAffiliate opens the
	 * lettered run at 2131296932, again because digits rank below upper-case letters.
	 */
	public static final int textViewAffiliate=2131296932;
	
	
	public static final int textViewAll=2131296933;
	
	
	public static final int textViewAllCount=2131296934;
	
	
	public static final int textViewAmount=2131296935;
	
	
	public static final int textViewBCLB=2131296936;
	
	
	public static final int textViewBalance=2131296937;
	
	
	public static final int textViewBonus=2131296938;
	
	
	public static final int textViewBonusDes=2131296939;
	
	
	public static final int textViewBonusWithHolding=2131296940;
	
	
	public static final int textViewBonusWithHoldingValue=2131296941;
	
	
	public static final int textViewChannel=2131296942;
	
	
	public static final int textViewCheck=2131296943;
	
	
	public static final int textViewCompetition=2131296944;
	
	
	public static final int textViewCountry=2131296945;
	
	
	public static final int textViewCoupon=2131296946;
	
	
	public static final int textViewCurrency=2131296947;
	
	
	public static final int textViewCurrencyBonus=2131296948;
	
	
	public static final int textViewCurrencyStake=2131296949;
	
	
	public static final int textViewCurrencyStakeAT=2131296950;
	
	
	public static final int textViewCurrencyTax=2131296951;
	
	
	public static final int textViewCurrencyTotal=2131296952;
	
	
	public static final int textViewCurrencyWithdraw=2131296953;
	
	
	public static final int textViewCurrencyWithdrawble=2131296954;
	
	
	public static final int textViewCustomer=2131296955;
	
	
	public static final int textViewDate=2131296956;
	
	
	public static final int textViewDateTicket=2131296957;
	
	
	public static final int textViewDateToday=2131296958;
	
	
	public static final int textViewDateYesterday=2131296959;
	
	
	public static final int textViewDeposit=2131296960;
	
	
	public static final int textViewDepositCount=2131296961;
	
	
	public static final int textViewDesc=2131296962;
	
	
	public static final int textViewDescription=2131296963;
	
	
	public static final int textViewDescription2=2131296964;
	
	
	public static final int textViewDescription3=2131296965;
	
	
	public static final int textViewDraw=2131296966;
	
	
	public static final int textViewEtiqTaxOnWinnings=2131296967;
	
	
	public static final int textViewForgotPass=2131296968;
	
	
	public static final int textViewGame=2131296969;
	
	
	public static final int textViewGameName=2131296970;
	
	
	public static final int textViewGoalsAga=2131296971;
	
	
	public static final int textViewGoalsFav=2131296972;
	
	
	public static final int textViewGuest=2131296973;
	
	
	public static final int textViewHalfTime=2131296974;
	
	
	public static final int textViewHeader=2131296975;
	
	
	public static final int textViewHour=2131296976;
	
	
	public static final int textViewLogout=2131296977;
	
	
	public static final int textViewLost=2131296978;
	
	
	public static final int textViewManual=2131296979;
	
	
	public static final int textViewMatch=2131296980;
	
	
	public static final int textViewMessage=2131296981;
	
	
	public static final int textViewNBets=2131296982;
	
	
	public static final int textViewName=2131296983;
	
	
	public static final int textViewNo=2131296984;
	
	
	public static final int textViewOdd=2131296985;
	
	
	public static final int textViewOdd1=2131296986;
	
	
	public static final int textViewOdd2=2131296987;
	
	
	public static final int textViewOdd3=2131296988;
	
	
	public static final int textViewOperador=2131296989;
	
	
	public static final int textViewOperator=2131296990;
	
	
	public static final int textViewOrder=2131296991;
	
	
	public static final int textViewPW=2131296992;
	
	
	public static final int textViewPaymentInfo=2131296993;
	
	
	public static final int textViewPhone=2131296994;
	
	
	public static final int textViewPlayed=2131296995;
	
	
	public static final int textViewPoints=2131296996;
	
	
	public static final int textViewPosWin=2131296997;
	
	
	public static final int textViewPosWinning=2131296998;
	
	
	public static final int textViewPot=2131296999;
	
	
	/**
	 * Lower-case counterpart of TextViewPrice; it holds 2131297000, 703 above the capitalized form
	 * at 2131296297.
	 */
	public static final int textViewPrice=2131297000;
	
	
	public static final int textViewRafiki=2131297001;
	
	
	public static final int textViewRank=2131297002;
	
	
	public static final int textViewRate1=2131297003;
	
	
	public static final int textViewRate1Multi=2131297004;
	
	
	public static final int textViewRate2=2131297005;
	
	
	public static final int textViewRate2Multi=2131297006;
	
	
	public static final int textViewRateEven=2131297007;
	
	
	public static final int textViewRateOdd=2131297008;
	
	
	public static final int textViewRateX=2131297009;
	
	
	public static final int textViewRateXMulti=2131297010;
	
	
	public static final int textViewReferenceNumber=2131297011;
	
	
	public static final int textViewRegister=2131297012;
	
	
	public static final int textViewRol=2131297013;
	
	
	public static final int textViewScore=2131297014;
	
	
	public static final int textViewSearchAll=2131297015;
	
	
	public static final int textViewSeparator=2131297016;
	
	
	public static final int textViewSocialmedia=2131297017;
	
	
	public static final int textViewStake=2131297018;
	
	
	public static final int textViewStakeAfterTax=2131297019;
	
	
	public static final int textViewStakeTax=2131297020;
	
	
	public static final int textViewStakeTaxShare=2131297021;
	
	
	public static final int textViewStarBonus=2131297022;
	
	
	public static final int textViewStart=2131297023;
	
	
	/**
	 * textViewStatus holds 2131297024, while textViewstatus, which differs only in the case of the
	 * 'S', holds 2131297059, 35 higher. The two are distinct constants.
	 */
	public static final int textViewStatus=2131297024;
	
	
	public static final int textViewSurname=2131297025;
	
	
	public static final int textViewTANDC=2131297026;
	
	
	public static final int textViewTANDC2=2131297027;
	
	
	public static final int textViewTANDCText=2131297028;
	
	
	public static final int textViewTax=2131297029;
	
	
	public static final int textViewTaxAmount=2131297030;
	
	
	public static final int textViewTaxOnWinnings=2131297031;
	
	
	public static final int textViewTeams=2131297032;
	
	
	public static final int textViewTime=2131297033;
	
	
	public static final int textViewTitleBets=2131297034;
	
	
	public static final int textViewTitulo=2131297035;
	
	
	public static final int textViewTotal=2131297036;
	
	
	public static final int textViewTotalPrize=2131297037;
	
	
	public static final int textViewTotalPrizeValue=2131297038;
	
	
	public static final int textViewTotalTax=2131297039;
	
	
	public static final int textViewTotalWinner=2131297040;
	
	
	public static final int textViewVS=2131297041;
	
	
	public static final int textViewVersion=2131297042;
	
	
	public static final int textViewWalletDesc=2131297043;
	
	
	public static final int textViewWalletTotal=2131297044;
	
	
	public static final int textViewWalletValue=2131297045;
	
	
	public static final int textViewWhatIsBonus=2131297046;
	
	
	public static final int textViewWinners=2131297047;
	
	
	public static final int textViewWinning=2131297048;
	
	
	public static final int textViewWinningAfterTax=2131297049;
	
	
	public static final int textViewWithDrawCount=2131297050;
	
	
	public static final int textViewWithdraw=2131297051;
	
	
	public static final int textViewWithdrawDes=2131297052;
	
	
	public static final int textViewWithdrawals=2131297053;
	
	
	public static final int textViewWithdrawble=2131297054;
	
	
	public static final int textViewWithdrawbleDes=2131297055;
	
	
	public static final int textViewWon=2131297056;
	
	
	public static final int textViewX=2131297057;
	
	
	public static final int textViewYes=2131297058;
	
	
	/**
	 * textViewstatus (2131297059) follows textViewYes (2131297058) because lower-case 's' (115)
	 * ranks above every upper-case letter. It and the next two lower-case-suffixed names form the
	 * tail of the textView group.
	 */
	public static final int textViewstatus=2131297059;
	
	
	public static final int textViewusername=2131297060;
	
	
	public static final int textViewwhatsapp=2131297061;
	
	
	/**
	 * text_input_password_toggle at 2131297062 follows the whole textView group because its fifth
	 * character '_' (95) ranks above 'V' (86). textinput_counter follows at 2131297063 because '_'
	 * is below 'i' (105).
	 */
	public static final int text_input_password_toggle=2131297062;
	
	
	public static final int textinput_counter=2131297063;
	
	
	public static final int textinput_error=2131297064;
	
	
	public static final int time=2131297065;
	
	
	public static final int time_text_view=2131297066;
	
	
	public static final int title=2131297067;
	
	
	public static final int titleDividerNoCustom=2131297068;
	
	
	public static final int title_template=2131297069;
	
	
	public static final int top=2131297070;
	
	
	public static final int topPanel=2131297071;
	
	
	public static final int touch_outside=2131297072;
	
	
	public static final int transfers_layout=2131297073;
	
	
	public static final int transition_current_scene=2131297074;
	
	
	public static final int transition_layout_save=2131297075;
	
	
	public static final int transition_position=2131297076;
	
	
	public static final int transition_scene_layoutid_cache=2131297077;
	
	
	public static final int transition_transform=2131297078;
	
	
	public static final int tv_warningMinAmount=2131297079;
	
	
	public static final int type_text_view=2131297080;
	
	
	public static final int uniform=2131297081;
	
	
	public static final int up=2131297082;
	
	
	public static final int upload_image=2131297083;
	
	
	public static final int upload_video=2131297084;
	
	
	public static final int useLogo=2131297085;
	
	
	public static final int user=2131297086;
	
	
	public static final int view_game=2131297087;
	
	
	public static final int view_offset_helper=2131297088;
	
	
	public static final int viewfinder_view=2131297089;
	
	
	public static final int visible=2131297090;
	
	
	/**
	 * Being a compile-time constant, webView (2131297091) can serve as a case label in a switch
	 * over an int id, the same as every other field here. Because all values are distinct, any set
	 * of these fields can share one switch without a duplicate-label error.
	 */
	public static final int webView=2131297091;
	
	
	public static final int wide=2131297092;
	
	
	public static final int withText=2131297093;
	
	
	/**
	 * Highest value, 2131297094, which is 16186553 below Integer.MAX_VALUE (2147483647). All
	 * values in the table are positive, so none equals 0 or -1 if a caller uses either of those to
	 * mean that no id is set.
	 */
	public static final int wrap_content=2131297094;
	/**
	 * The constructor takes nothing and assigns nothing. All fields are static, so an instance
	 * made with new R$id() holds no state of its own, and every value is reached through the class
	 * name.
	 */
	public R$id() {
	}
}
