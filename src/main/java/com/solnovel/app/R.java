package com.solnovel.app;

public final class R {
	public static final class anim {
		/**
		 * 弹出窗口关闭的动画
		 */
		public static final int activity_pop_up_layer_close = 2130968576;
		public static final int activity_pop_up_layer_close_2 = 2130968577;
		/**
		 * 弹出窗口打开的动画
		 */
		public static final int activity_pop_up_layer_open = 2130968578;
		public static final int activity_pop_up_layer_open_2 = 2130968579;
		public static final int enter_bottom_top = 2130968580;
		public static final int enter_top_bottom = 2130968581;
		public static final int exit_bottom_top = 2130968582;
		public static final int exit_top_bottom = 2130968583;
		/**
		 * loading页面进行动画的动画
		 */
		public static final int loading_animation = 2130968584;
	}
	public static final class attr {
	}
	public static final class color {
		/**
		 * 关于页面的主背景颜色
		 */
		public static final int about_color = 2131034133;
		/**
		 * 商品详情页、订单页徽标底色的颜色
		 */
		public static final int badge_color = 2131034124;
		public static final int badge_color_1 = 2131034123;
		/**
		 * 黑色
		 */
		public static final int black = 2131034113;
		/**
		 * 购物车页面背景颜色
		 */
		public static final int cart_color = 2131034135;
		/**
		 * 购物车页面底部导航栏底色颜色
		 */
		public static final int cart_tab_color = 2131034136;
		/**
		 * 商品分类界面主背景颜色
		 */
		public static final int category_color = 2131034132;
		public static final int category_country_color = 2131034146;
		public static final int category_first_cascade = 2131034145;
		public static final int category_first_cascade_color1 = 2131034162;
		public static final int category_first_cascade_color2 = 2131034163;
		public static final int category_first_cascade_color3 = 2131034164;
		public static final int category_first_cascade_color4 = 2131034165;
		public static final int category_first_cascade_color5 = 2131034166;
		public static final int category_first_cascade_color6 = 2131034167;
		public static final int category_first_cascade_color7 = 2131034168;
		public static final int category_first_cascade_color8 = 2131034169;
		/**
		 * green
		 */
		public static final int green = 2131034116;
		/**
		 * 首页国家名字和国旗尾巴背景颜色
		 */
		public static final int home_country_color = 2131034140;
		/**
		 * 商品价格颜色
		 */
		public static final int home_price_color = 2131034142;
		/**
		 * 订单数量字体颜色
		 */
		public static final int order_count = 2131034141;
		/**
		 * 订单页面没内容的跳回主页注释文字颜色
		 */
		public static final int order_empty_go_home = 2131034131;
		/**
		 * 订单页面订单状态字体颜色
		 */
		public static final int order_state_color = 2131034143;
		/**
		 * 首页国家分割线等颜色
		 */
		public static final int other_country_background_color = 2131034144;
		/**
		 * 订单页、我的页面徽标颜色
		 */
		public static final int police_color = 2131034147;
		/**
		 * 商品详情页分割线颜色
		 */
		public static final int product_detail_crop_color = 2131034128;
		/**
		 * 商品详情页收藏按钮的颜色
		 */
		public static final int product_detail_favor_color = 2131034129;
		/**
		 * 首页订单页的无内容页面显示的字体颜色和内容
		 */
		public static final int product_no_color = 2131034151;
		/**
		 * 首页订单页的无内容详细信息颜色
		 */
		public static final int product_no_color1 = 2131034152;
		/**
		 * 商品分类界面的无内容字体颜色
		 */
		public static final int product_no_color2 = 2131034153;
		/**
		 * 商品价格属性选择框颜色
		 */
		public static final int product_price_attr_joincart = 2131034149;
		/**
		 * 商品价格颜色
		 */
		public static final int product_price_color = 2131034148;
		/**
		 * 商品详情页面分享标签色
		 */
		public static final int product_share_tip_color = 2131034150;
		/**
		 * QQ分享的颜色
		 */
		public static final int qq_share_color = 2131034154;
		/**
		 * QQ登录背景颜色
		 */
		public static final int qq_login_background = 2131034137;
		/**
		 * 人人网分享颜色
		 */
		public static final int renren_share_color = 2131034155;
		/**
		 * 微博分享颜色
		 */
		public static final int weibo_share_color = 2131034156;
		/**
		 * 空间分享颜色
		 */
		public static final int qzone_share_color = 2131034157;
		/**
		 * 腾讯微博分享颜色
		 */
		public static final int qq_weibo_share_color = 2131034158;
		/**
		 * 朋友圈分享的颜色
		 */
		public static final int quan_share_color = 2131034160;
		/**
		 * 微信分享颜色
		 */
		public static final int wx_share_color = 2131034159;
		/**
		 * 加载页面的背景颜色
		 */
		public static final int loading_background_color = 2131034161;
		/**
		 * 登录按钮默认状态的颜色
		 */
		public static final int login_button_color = 2131034117;
		/**
		 * 登录按钮按下去的颜色
		 */
		public static final int login_button_color_pressed = 2131034119;
		/**
		 * 我的页面背景颜色
		 */
		public static final int me_color = 2131034134;
		/**
		 * 按钮文字颜色
		 */
		public static final int mm_btn_text = 2131034170;
		/**
		 * 按钮文字颜色，一个按钮的
		 */
		public static final int mm_style_one_btn_text = 2131034171;
		/**
		 * 按钮文字颜色，两个按钮和OK的
		 */
		public static final int mm_style_two_btn_text = 2131034172;
		/**
		 * 底部导航栏默认颜色
		 */
		public static final int nav_not_pressed = 2131034121;
		/**
		 * 底部导航栏按下去颜色
		 */
		public static final int nav_pressed = 2131034122;
		/**
		 * 未选中项的文字颜色
		 */
		public static final int unfocused_text_color = 2131034120;
		/**
		 * 不可用按钮的颜色
		 */
		public static final int unvalid_button_color = 2131034118;
		/**
		 * weibo
		 */
		public static final int weibo_login_background = 2131034138;
		/**
		 * red
		 */
		public static final int red = 2131034112;
		/**
		 * share_background
		 */
		public static final int share_background = 2131034115;
		/**
		 * 注册页面下面的提示颜色
		 */
		public static final int signup_reg_color = 2131034139;
		/**
		 * 注册页提示文字颜色
		 */
		public static final int signup_text_tip_color = 2131034127;
		public static final int start_home_color = 2131034125;
		public static final int start_home_color_pressed = 2131034126;
		/**
		 * white
		 */
		public static final int white = 2131034114;
		/**
		 * 售完的背景色
		 */
		public static final int sell_out_color = 2131034130;
	}
	public static final class dimen {
		/**
		 * 购物车页面数量和价格的字体尺寸
		 */
		public static final int price_text_size = 2131099652;
		public static final int signup_check_margin_height = 2131099648;
		public static final int signup_iv_margin_height = 2131099650;
		public static final int signup_margin_height = 2131099649;
		public static final int signup_tv_margin_height = 2131099651;
	}
	public static final class drawable {
		public static final int about1 = 2130837504;
		public static final int about2 = 2130837505;
		public static final int about3 = 2130837506;
		public static final int about4 = 2130837507;
		public static final int auth_follow_cb_chd = 2130837508;
		public static final int auth_follow_cb_unc = 2130837509;
		public static final int auth_title_back = 2130837510;
		public static final int blue_point = 2130837511;
		public static final int btn_back_nor = 2130837512;
		public static final int btn_style_one = 2130837513;
		public static final int btn_style_one_disabled = 2130837514;
		public static final int btn_style_one_focused = 2130837515;
		public static final int btn_style_one_normal = 2130837516;
		public static final int btn_style_one_pressed = 2130837517;
		public static final int classic_platform_corners_bg = 2130837518;
		public static final int clear = 2130837519;
		public static final int date_no_signal = 2130837520;
		public static final int default_country = 2130837521;
		public static final int default_picture = 2130837522;
		public static final int default_picture_1 = 2130837523;
		public static final int edittext_back = 2130837524;
		public static final int go_cart = 2130837525;
		public static final int go_cart2 = 2130837526;
		public static final int guide_page_1 = 2130837527;
		public static final int guide_page_2 = 2130837528;
		public static final int guide_page_3 = 2130837529;
		public static final int guide_showing = 2130837530;
		public static final int guide_showing_product = 2130837531;
		/**
		 * 导航栏未显示的指示Drawable
		 */
		public static final int guide_unshow = 2130837532;
		/**
		 * 商品详情页导航栏的点
		 */
		public static final int guide_unshow_product = 2130837533;
		/**
		 * 首页
		 */
		public static final int home_logo = 2130837534;
		public static final int ic = 2130837535;
		/**
		 * logo
		 */
		public static final int ic_logo = 2130837536;
		/**
		 * 字形
		 */
		public static final int ic_text = 2130837537;
		/**
		 * 取消按钮
		 */
		public static final int img_cancel = 2130837538;
		/**
		 * 亮蓝色点点
		 */
		public static final int light_blue_point = 2130837539;
		/**
		 * loading
		 */
		public static final int loading = 2130837540;
		/**
		 * 登录页面登录按钮的背景
		 */
		public static final int login_btn = 2130837541;
		/**
		 * 登录界面logo
		 */
		public static final int login_logo = 2130837542;
		public static final int login_pic = 2130837543;
		/**
		 * 登录界面logo的背景
		 */
		public static final int logo_bg = 2130837544;
		public static final int logo_bluetooth = 2130837545;
		public static final int logo_douban = 2130837546;
		public static final int logo_dropbox = 2130837547;
		public static final int logo_email = 2130837548;
		public static final int logo_evernote = 2130837549;
		public static final int logo_facebook = 2130837550;
		public static final int logo_facebookmessenger = 2130837551;
		public static final int logo_flickr = 2130837552;
		public static final int logo_foursquare = 2130837553;
		public static final int logo_googleplus = 2130837554;
		public static final int logo_instagram = 2130837555;
		public static final int logo_instapaper = 2130837556;
		public static final int logo_kaixin = 2130837557;
		public static final int logo_kakaostory = 2130837558;
		public static final int logo_kakaotalk = 2130837559;
		public static final int logo_laiwang = 2130837560;
		public static final int logo_laiwangmoments = 2130837561;
		public static final int logo_line = 2130837562;
		public static final int logo_linkedin = 2130837563;
		public static final int logo_mingdao = 2130837564;
		public static final int logo_pinterest = 2130837565;
		public static final int logo_pocket = 2130837566;
		public static final int logo_qq = 2130837567;
		public static final int logo_qzone = 2130837568;
		public static final int logo_renren = 2130837569;
		public static final int logo_shortmessage = 2130837570;
		public static final int logo_sinaweibo = 2130837571;
		public static final int logo_sohusuishenkan = 2130837572;
		public static final int logo_tencentweibo = 2130837573;
		public static final int logo_tumblr = 2130837574;
		public static final int logo_twitter = 2130837575;
		public static final int logo_vkontakte = 2130837576;
		public static final int logo_wechat = 2130837577;
		public static final int logo_wechatfavorite = 2130837578;
		public static final int logo_wechatmoments = 2130837579;
		public static final int logo_whatsapp = 2130837580;
		public static final int logo_yixin = 2130837581;
		public static final int logo_yixinmoments = 2130837582;
		public static final int logo_youdao = 2130837583;
		public static final int msp_demo_title = 2130837584;
		public static final int msp_demo_title_bg = 2130837585;
		/**
		 * 底部的导航栏按钮
		 */
		public static final int nav_btn = 2130837586;
		/**
		 * 订单无数据时的页面
		 */
		public static final int order_no_content = 2130837587;
		/**
		 * 其他国家颜色指示属性
		 */
		public static final int other_country_drawable = 2130837588;
		public static final int phone_fast_register = 2130837589;
		public static final int pin = 2130837590;
		public static final int product_detail = 2130837591;
		public static final int product_detail_badge_color = 2130837592;
		public static final int product_no_exist = 2130837593;
		/**
		 * 进度条
		 */
		public static final int progressbar_drawable = 2130837594;
		public static final int return_top = 2130837595;
		/**
		 * 商品导航栏“售完”背景
		 */
		public static final int sell_out_bk = 2130837596;
		public static final int skyblue_actionbar_back_btn = 2130837597;
		public static final int skyblue_actionbar_ok_btn = 2130837598;
		public static final int skyblue_editpage_bg = 2130837599;
		public static final int skyblue_editpage_close = 2130837600;
		public static final int skyblue_editpage_divider = 2130837601;
		public static final int skyblue_editpage_image_bg = 2130837602;
		public static final int skyblue_editpage_image_remove = 2130837603;
		public static final int skyblue_logo_baidutieba = 2130837604;
		public static final int skyblue_logo_baidutieba_checked = 2130837605;
		public static final int skyblue_logo_bluetooth = 2130837606;
		public static final int skyblue_logo_bluetooth_checked = 2130837607;
		public static final int skyblue_logo_douban = 2130837608;
		public static final int skyblue_logo_douban_checked = 2130837609;
		public static final int skyblue_logo_dropbox = 2130837610;
		public static final int skyblue_logo_dropbox_checked = 2130837611;
		public static final int skyblue_logo_email = 2130837612;
		public static final int skyblue_logo_email_checked = 2130837613;
		public static final int skyblue_logo_evernote = 2130837614;
		public static final int skyblue_logo_evernote_checked = 2130837615;
		public static final int skyblue_logo_facebook = 2130837616;
		public static final int skyblue_logo_facebook_checked = 2130837617;
		public static final int skyblue_logo_facebookmessenger = 2130837618;
		public static final int skyblue_logo_facebookmessenger_checked = 2130837619;
		public static final int skyblue_logo_flickr = 2130837620;
		public static final int skyblue_logo_flickr_checked = 2130837621;
		public static final int skyblue_logo_foursquare = 2130837622;
		public static final int skyblue_logo_foursquare_checked = 2130837623;
		public static final int skyblue_logo_googleplus = 2130837624;
		public static final int skyblue_logo_googleplus_checked = 2130837625;
		public static final int skyblue_logo_instagram = 2130837626;
		public static final int skyblue_logo_instagram_checked = 2130837627;
		public static final int skyblue_logo_instapaper = 2130837628;
		public static final int skyblue_logo_instapaper_checked = 2130837629;
		public static final int skyblue_logo_kaixin = 2130837630;
		public static final int skyblue_logo_kaixin_checked = 2130837631;
		public static final int skyblue_logo_kakaostory = 2130837632;
		public static final int skyblue_logo_kakaostory_checked = 2130837633;
		public static final int skyblue_logo_kakaotalk = 2130837634;
		public static final int skyblue_logo_kakaotalk_checked = 2130837635;
		public static final int skyblue_logo_laiwangmoments = 2130837636;
		public static final int skyblue_logo_laiwangmoments_checked = 2130837637;
		public static final int skyblue_logo_line = 2130837638;
		public static final int skyblue_logo_line_checked = 2130837639;
		public static final int skyblue_logo_linkedin = 2130837640;
		public static final int skyblue_logo_linkedin_checked = 2130837641;
		public static final int skyblue_logo_mingdao = 2130837642;
		public static final int skyblue_logo_mingdao_checked = 2130837643;
		public static final int skyblue_logo_neteasemicroblog = 2130837644;
		public static final int skyblue_logo_neteasemicroblog_checked = 2130837645;
		public static final int skyblue_logo_pinterest = 2130837646;
		public static final int skyblue_logo_pinterest_checked = 2130837647;
		public static final int skyblue_logo_pocket = 2130837648;
		public static final int skyblue_logo_pocket_checked = 2130837649;
		public static final int skyblue_logo_qq = 2130837650;
		public static final int skyblue_logo_qq_checked = 2130837651;
		public static final int skyblue_logo_qzone = 2130837652;
		public static final int skyblue_logo_qzone_checked = 2130837653;
		public static final int skyblue_logo_renren = 2130837654;
		public static final int skyblue_logo_renren_checked = 2130837655;
		public static final int skyblue_logo_shortmessage = 2130837656;
		public static final int skyblue_logo_shortmessage_checked = 2130837657;
		public static final int skyblue_logo_sinaweibo = 2130837658;
		public static final int skyblue_logo_sinaweibo_checked = 2130837659;
		public static final int skyblue_logo_sohumicroblog = 2130837660;
		public static final int skyblue_logo_sohumicroblog_checked = 2130837661;
		public static final int skyblue_logo_sohusuishenkan = 2130837662;
		public static final int skyblue_logo_sohusuishenkan_checked = 2130837663;
		public static final int skyblue_logo_tencentweibo = 2130837664;
		public static final int skyblue_logo_tencentweibo_checked = 2130837665;
		public static final int skyblue_logo_tumblr = 2130837666;
		public static final int skyblue_logo_tumblr_checked = 2130837667;
		public static final int skyblue_logo_twitter = 2130837668;
		public static final int skyblue_logo_twitter_checked = 2130837669;
		public static final int skyblue_logo_vkontakte = 2130837670;
		public static final int skyblue_logo_vkontakte_checked = 2130837671;
		public static final int skyblue_logo_wechat = 2130837672;
		public static final int skyblue_logo_wechat_checked = 2130837673;
		public static final int skyblue_logo_wechatfavorite = 2130837674;
		public static final int skyblue_logo_wechatfavorite_checked = 2130837675;
		public static final int skyblue_logo_wechatmoments = 2130837676;
		public static final int skyblue_logo_wechatmoments_checked = 2130837677;
		public static final int skyblue_logo_whatsapp = 2130837678;
		public static final int skyblue_logo_whatsapp_checked = 2130837679;
		public static final int skyblue_logo_yixin = 2130837680;
		public static final int skyblue_logo_yixin_checked = 2130837681;
		public static final int skyblue_logo_yixinmoments = 2130837682;
		public static final int skyblue_logo_yixinmoments_checked = 2130837683;
		public static final int skyblue_logo_youdao = 2130837684;
		public static final int skyblue_logo_youdao_checked = 2130837685;
		public static final int skyblue_platform_checked = 2130837686;
		public static final int skyblue_platform_checked_disabled = 2130837687;
		public static final int skyblue_platform_list_item = 2130837688;
		public static final int skyblue_platform_list_item_selected = 2130837689;
		public static final int skyblue_platform_list_selector = 2130837690;
		/**
		 * 欢迎界面
		 */
		public static final int splash = 2130837691;
		public static final int ssdk_auth_title_back = 2130837692;
		public static final int ssdk_back_arr = 2130837693;
		public static final int ssdk_logo = 2130837694;
		public static final int ssdk_oks_ptr_ptr = 2130837695;
		public static final int ssdk_oks_shake_to_share_back = 2130837696;
		public static final int ssdk_oks_yaoyiyao = 2130837697;
		public static final int ssdk_title_div = 2130837698;
		public static final int start1 = 2130837699;
		public static final int start2 = 2130837700;
		public static final int start3 = 2130837701;
		/**
		 * 开始页面 进入app按钮
		 */
		public static final int start_go_normal = 2130837702;
		public static final int start_go_pressed = 2130837703;
		public static final int start_home_btn = 2130837704;
		public static final int start_text1 = 2130837705;
		public static final int start_text2 = 2130837706;
		public static final int start_text3 = 2130837707;
		public static final int title_back = 2130837708;
		/**
		 * 标题下阴影图片
		 */
		public static final int title_shadow = 2130837709;
		/**
		 * 登录页面不可用的按钮的背景
		 */
		public static final int unvalid_btn = 2130837710;
	}
	public static final class id {
		/**
		 * 关于页面的返回按钮
		 */
		public static final int about_back = 2131296258;
		/**
		 * 关于页面的顶部信息
		 */
		public static final int about_top_rl = 2131296257;
		/**
		 * 关于页面文字
		 */
		public static final int about_top_tv = 2131296259;
		public static final int actionbarLayout = 2131296646;
		public static final int atDescTextView = 2131296658;
		public static final int atLayout = 2131296653;
		public static final int atTextView = 2131296657;
		public static final int backImageView = 2131296661;
		/**
		 * 购物车网页内容界面loading界面
		 */
		public static final int cart_loading_linearlayout = 2131296419;
		/**
		 * 购物车网页页面
		 */
		public static final int cart_webview = 2131296421;
		/**
		 * 商品分类页面国家选择界面
		 */
		public static final int category_countries_listview = 2131296426;
		/**
		 * 商品分类界面国家名字
		 */
		public static final int category_country_name_tv = 2131296261;
		/**
		 * 商品分类界面旗帜图片
		 */
		public static final int category_country_pic_tv = 2131296260;
		/**
		 * 商品分类页面viewFlipper页面不显示时的内容 包括titlebar
		 */
		public static final int category_lisview_ll = 2131296424;
		/**
		 * 商品分类界面loading视图
		 */
		public static final int category_loading_linearlayout = 2131296422;
		/**
		 * 商品分类页面加载界面的提示
		 */
		public static final int category_loading_tip = 2131296423;
		/**
		 * 商品分类页面listview
		 */
		public static final int category_subcategory_listview = 2131296425;
		public static final int check_pay_btn = 2131296671;
		public static final int checkedImageView = 2131296666;
		public static final int closeImageView = 2131296650;
		public static final int copyright_tv = 2131296318;
		/**
		 * 商品详情返回顶部
		 */
		public static final int detail_return_top = 2131296539;
		public static final int detail_return_top_ll = 2131296538;
		public static final int divider = 2131296651;
		public static final int end_guide = 2131296291;
		/**
		 * 返回按钮
		 */
		public static final int findpw_back_tv = 2131296262;
		/**
		 * 确定按钮
		 */
		public static final int findpw_check_next_btn = 2131296275;
		/**
		 * 输入 的验证码
		 */
		public static final int findpw_input_check_et = 2131296272;
		/**
		 * 输入 验证码界面电话图片
		 */
		public static final int findpw_input_iv = 2131296273;
		/**
		 * 输入 验证码界面提示用户输入的TV
		 */
		public static final int findpw_input_tv = 2131296274;
		/**
		 * 获取验证码布局
		 */
		public static final int findpw_ll_getcheck = 2131296270;
		/**
		 * 输入新密码布局
		 */
		public static final int findpw_ll_newpw = 2131296277;
		/**
		 * 成功重设密码布局
		 */
		public static final int findpw_ll_ok = 2131296285;
		public static final int findpw_ll_phone = 2131296265;
		public static final int findpw_me_tv = 2131296264;
		/**
		 * 重设密码按钮
		 */
		public static final int findpw_ok = 2131296286;
		public static final int findpw_phone_et = 2131296266;
		public static final int findpw_phone_iv = 2131296267;
		/**
		 * 获取验证码的按钮
		 */
		public static final int findpw_phone_next_btn = 2131296269;
		public static final int findpw_phone_tv = 2131296268;
		/**
		 * 输入新密码
		 */
		public static final int findpw_pw1_et = 2131296278;
		public static final int findpw_pw1_iv = 2131296279;
		public static final int findpw_pw1_tv = 2131296280;
		/**
		 * 确认新密码
		 */
		public static final int findpw_pw2_et = 2131296281;
		public static final int findpw_pw2_iv = 2131296282;
		public static final int findpw_pw2_tv = 2131296283;
		public static final int findpw_pw_btn = 2131296284;
		/**
		 * 返回登录
		 */
		public static final int findpw_pw_login = 2131296287;
		/**
		 * 重新获取验证码按钮
		 */
		public static final int findpw_reget_btn = 2131296276;
		/**
		 * 发送验证码到电话布局
		 */
		public static final int findpw_send_tv = 2131296271;
		public static final int findpw_title = 2131296263;
		public static final int forget_pwd = 2131296382;
		/**
		 * 订单信息
		 */
		public static final int goods_count = 2131296390;
		/**
		 * 订单界面有内容时的listView的item
		 */
		public static final int goods_item = 2131296386;
		public static final int goods_iv = 2131296387;
		public static final int goods_name = 2131296388;
		public static final int goods_price = 2131296389;
		public static final int goods_state = 2131296391;
		public static final int gridView = 2131296663;
		/**
		 * 导航栏索引指示
		 */
		public static final int guild_page_indicator = 2131296296;
		public static final int guild_text1 = 2131296288;
		public static final int guild_text2 = 2131296289;
		public static final int guild_text3 = 2131296290;
		public static final int hScrollView = 2131296655;
		/**
		 * 首页商品分类listview
		 */
		public static final int home_all = 2131296427;
		public static final int home_footer_beauty = 2131296305;
		public static final int home_footer_beauty_down = 2131296307;
		public static final int home_footer_beauty_up = 2131296306;
		public static final int home_footer_connect_service = 2131296316;
		public static final int home_footer_factory = 2131296302;
		public static final int home_footer_factory_down = 2131296304;
		public static final int home_footer_factory_up = 2131296303;
		/**
		 * 首页listview的footer高亮第一个部分
		 */
		public static final int home_footer_first_half = 2131296311;
		/**
		 * 首页listview的footer第二大部分
		 */
		public static final int home_footer_last_half = 2131296315;
		public static final int home_footer_login = 2131296313;
		public static final int home_footer_qr_code = 2131296317;
		public static final int home_footer_register = 2131296314;
		/**
		 * 首页listview的返回首页button
		 */
		public static final int home_footer_return_home = 2131296312;
		public static final int home_footer_sealand = 2131296299;
		public static final int home_footer_sealand_down = 2131296301;
		public static final int home_footer_sealand_up = 2131296300;
		public static final int home_footer_send = 2131296308;
		public static final int home_footer_send_down = 2131296310;
		public static final int home_footer_send_up = 2131296309;
		public static final int home_guild_page_indicator = 2131296323;
		public static final int home_header_guide_item_iv = 2131296324;
		public static final int home_last = 2131296319;
		public static final int home_list_item_id1 = 2131296348;
		public static final int home_list_item_id2 = 2131296355;
		/**
		 * 首页listview的分割线
		 */
		public static final int home_list_seperate = 2131296354;
		public static final int home_list_view_no_mail_fee = 2131296329;
		/**
		 * 首页商品分类listview
		 */
		public static final int home_listview = 2131296432;
		/**
		 * 首页listview的在最下方的页面视图
		 */
		public static final int home_listview_footer_last = 2131296322;
		/**
		 * 首页listview的最底部导航listview
		 */
		public static final int home_listview_footer_more_product = 2131296298;
		/**
		 * 首页listview头部-商品分类-导航
		 */
		public static final int home_listview_header_guide = 2131296328;
		/**
		 * 首页listview头部-商品分类-导航-关于icon
		 */
		public static final int home_listview_header_middle_nav_about = 2131296333;
		public static final int home_listview_header_middle_nav_about_ll = 2131296334;
		/**
		 * 首页listview头部-商品分类-导航-关于文字
		 */
		public static final int home_listview_header_middle_nav_about_tv = 2131296335;
		public static final int home_listview_header_middle_nav_cart = 2131296339;
		public static final int home_listview_header_middle_nav_cart_ll = 2131296340;
		/**
		 * 首页listview头部-商品分类-导航-购物车文字
		 */
		public static final int home_listview_header_middle_nav_cart_tv = 2131296341;
		/**
		 * 首页listview头部-商品分类-导航-分类
		 */
		public static final int home_listview_header_middle_nav_category = 2131296330;
		/**
		 * 首页listview头部-商品分类-导航-分类-icon
		 */
		public static final int home_listview_header_middle_nav_category_ll = 2131296331;
		/**
		 * 首页listview头部-商品分类-导航-分类-文字
		 */
		public static final int home_listview_header_middle_nav_category_tv = 2131296332;
		public static final int home_listview_header_middle_nav_me = 2131296336;
		public static final int home_listview_header_middle_nav_me_ll = 2131296337;
		/**
		 * 首页listview头部-商品分类-导航-我的文字
		 */
		public static final int home_listview_header_middle_nav_me_tv = 2131296338;
		/**
		 * 首页listview的item布局 -> header -第一部分
		 */
		public static final int home_listview_header_sets_first = 2131296342;
		/**
		 * 首页listview的item布局 -> header->第一部分->图片
		 */
		public static final int home_listview_header_sets_first_iv = 2131296343;
		/**
		 * 首页listview的item布局 -> header->第一部分->文字
		 */
		public static final int home_listview_header_sets_first_tv = 2131296344;
		/**
		 * 首页listview的item布局 -> header -第二部分
		 */
		public static final int home_listview_header_sets_second = 2131296345;
		/**
		 * 首页listview的item布局 -> header->第二部分->图片
		 */
		public static final int home_listview_header_sets_second_iv = 2131296346;
		/**
		 * 首页listview的item布局 -> header->第二部分->文字
		 */
		public static final int home_listview_header_sets_second_tv = 2131296347;
		/**
		 * 首页的item　第一个商品的产地
		 */
		public static final int home_listview_item_madein1 = 2131296353;
		public static final int home_listview_item_madein2 = 2131296360;
		public static final int home_listview_item_name1 = 2131296351;
		public static final int home_listview_item_name2 = 2131296358;
		public static final int home_listview_item_pic1 = 2131296349;
		public static final int home_listview_item_pic2 = 2131296356;
		public static final int home_listview_item_price1 = 2131296352;
		public static final int home_listview_item_price2 = 2131296359;
		public static final int home_listview_item_sellout1 = 2131296350;
		public static final int home_listview_item_sellout2 = 2131296357;
		/**
		 * 首页商品分类loading界面
		 */
		public static final int home_loading_linearlayout = 2131296428;
		/**
		 * 购物车网页内容界面loading字体
		 */
		public static final int home_loading_tip = 2131296420;
		/**
		 * 首页listview底部布局 -> 加载更多 -> 进度条
		 */
		public static final int home_lsitview_load_more_progress = 2131296320;
		/**
		 * 首页listview底部布局 -> 加载更多 -> 提示字体信息
		 */
		public static final int home_lsitview_load_more_textview = 2131296321;
		public static final int home_native_content = 2131296431;
		/**
		 * 首页-商品分类 -> 海关导航信息
		 */
		public static final int home_navigation_content = 2131296326;
		public static final int home_navigation_content_other_tv = 2131296327;
		public static final int home_navigation_content_rl = 2131296325;
		/**
		 * 商品分类界面网络正常内容加载页面，放webview和导航栏界面一切界面最后的图层，就是由页面出错界面，所以点击此界面时意味着需要刷新页面
		 */
		public static final int home_real_content = 2131296429;
		/**
		 * 首页subhome返回顶部按钮
		 */
		public static final int home_subhome_return_top = 2131296434;
		public static final int home_subhome_return_top_ll = 2131296433;
		/**
		 * 首页网页内容
		 */
		public static final int home_webview = 2131296430;
		/**
		 * icon
		 */
		public static final int icon_home_pic = 2131296445;
		public static final int imageRemoveBtn = 2131296660;
		public static final int imageView = 2131296659;
		public static final int imagesLinearLayout = 2131296656;
		/**
		 * 商品分类界面商品颜色
		 */
		public static final int item_color = 2131296362;
		/**
		 * 商品分类界面商品名字
		 */
		public static final int item_name = 2131296363;
		/**
		 * 商品分类界面里listview的item
		 */
		public static final int linearlayout = 2131296361;
		/**
		 * 首页标题
		 */
		public static final int ll = 2131296297;
		/**
		 * 购物车网页内容界面loading界面图片
		 */
		public static final int loading_imageview = 2131296365;
		/**
		 * 首页商品分类loading界面logo
		 */
		public static final int loading_imageview2 = 2131296366;
		/**
		 * 首页商品分类loading界面
		 */
		public static final int loading_layout = 2131296364;
		public static final int login_btn = 2131296379;
		public static final int login_btn2 = 2131296672;
		/**
		 * 输入布局
		 */
		public static final int login_input_ll = 2131296370;
		/**
		 * 输入密码布局
		 */
		public static final int login_input_pwd_ll = 2131296374;
		public static final int login_logo = 2131296368;
		/**
		 * 登录布局的logo
		 */
		public static final int login_logo_back = 2131296369;
		public static final int login_pwd_tv = 2131296378;
		/**
		 * 电话注册和邮箱注册
		 */
		public static final int login_register_rl = 2131296380;
		/**
		 * 输入用户名布局
		 */
		public static final int login_user_tv = 2131296373;
		public static final int logoImageView = 2131296664;
		/**
		 * logo容器
		 */
		public static final int logo_rl = 2131296367;
		public static final int logout_button = 2131296669;
		public static final int mail_register = 2131296381;
		public static final int mainRelLayout = 2131296647;
		/**
		 * 我的界面loading界面
		 */
		public static final int me_loading_linearlayout = 2131296443;
		/**
		 * 我的界面下的网页内容
		 */
		public static final int me_webview = 2131296444;
		public static final int nameTextView = 2131296665;
		public static final int no_date = 2131296384;
		public static final int no_date_imageview = 2131296385;
		public static final int okImageView = 2131296662;
		/**
		 * 订单返回主页
		 */
		public static final int order_back_tohome = 2131296398;
		public static final int order_btns_ll = 2131296392;
		/**
		 * 订单更多信息在PC上
		 */
		public static final int order_copyright_tv = 2131296409;
		public static final int order_footer_tip1 = 2131296405;
		public static final int order_footer_tip2 = 2131296406;
		public static final int order_footer_tip3 = 2131296407;
		public static final int order_footer_tip4 = 2131296408;
		public static final int order_last = 2131296410;
		/**
		 * 订单页面的listview
		 */
		public static final int order_listview = 2131296399;
		/**
		 * 订单listview底部加载更多
		 */
		public static final int order_listview_footer_more_product = 2131296404;
		/**
		 * 订单listview底部布局 -> 加载更多 -> 进度条
		 */
		public static final int order_lsitview_load_more_progress = 2131296402;
		/**
		 * 订单listview底部布局 -> 加载更多 -> 提示字体信息
		 */
		public static final int order_lsitview_load_more_textview = 2131296403;
		/**
		 * 订单页面
		 */
		public static final int order_native_content = 2131296396;
		/**
		 * 订单页面无内容字体
		 */
		public static final int order_no_content = 2131296397;
		/**
		 * 订单签收取消
		 */
		public static final int order_receive_cancel_tv = 2131296412;
		/**
		 * 订单签收确定
		 */
		public static final int order_receive_ok_tv = 2131296413;
		/**
		 * 订单签收确认
		 */
		public static final int order_receive_title_tv = 2131296411;
		/**
		 * 订单返回
		 */
		public static final int order_return = 2131296394;
		public static final int order_return_top = 2131296401;
		public static final int order_return_top_ll = 2131296400;
		/**
		 * 订单提示
		 */
		public static final int order_tip = 2131296395;
		/**
		 * 其他国家item
		 */
		public static final int other_countries_item_textview = 2131296414;
		public static final int other_countries_layout = 2131296415;
		/**
		 * 商品分类界面
		 */
		public static final int other_countries_listview = 2131296417;
		/**
		 * 商品分类页面other_view_ll展示界面
		 */
		public static final int other_countries_ll = 2131296416;
		/**
		 * 商品分类页面除 展示界面外的界面
		 */
		public static final int other_countries_other_view = 2131296418;
		/**
		 * 首页父类内容界面
		 */
		public static final int parentrealtabcontent = 2131296440;
		/**
		 * 主页父类内容界面内容存放地
		 */
		public static final int parenttabcontent = 2131296442;
		/**
		 * 首页父类的标签页面
		 */
		public static final int parenttabhost = 2131296441;
		public static final int pay_btn = 2131296670;
		/**
		 * 电话快速注册
		 */
		public static final int phone_register = 2131296383;
		/**
		 * 返回首页
		 */
		public static final int product_back_tohome = 2131296467;
		public static final int product_detail_advertised_1 = 2131296447;
		public static final int product_detail_advertised_2 = 2131296451;
		public static final int product_detail_advertised_3 = 2131296455;
		public static final int product_detail_advertised_iv1 = 2131296448;
		public static final int product_detail_advertised_iv2 = 2131296452;
		public static final int product_detail_advertised_iv3 = 2131296456;
		public static final int product_detail_advertised_name1 = 2131296449;
		public static final int product_detail_advertised_name2 = 2131296453;
		public static final int product_detail_advertised_name3 = 2131296457;
		public static final int product_detail_advertised_price1 = 2131296450;
		public static final int product_detail_advertised_price2 = 2131296454;
		public static final int product_detail_advertised_price3 = 2131296458;
		/**
		 * 产品详情中部，来自品牌
		 */
		public static final int product_detail_brand_tv = 2131296526;
		public static final int product_detail_brand_vp = 2131296527;
		public static final int product_detail_cart_go = 2131296537;
		public static final int product_detail_cart_join = 2131296535;
		public static final int product_detail_cart_join_ll = 2131296534;
		public static final int product_detail_cart_ll = 2131296536;
		public static final int product_detail_cart_price = 2131296532;
		public static final int product_detail_cart_price2 = 2131296533;
		public static final int product_detail_cart_rl = 2131296531;
		public static final int product_detail_cart_tv = 2131296464;
		public static final int product_detail_category_tv = 2131296463;
		/**
		 * 商品详情的底部的按钮布局
		 */
		public static final int product_detail_content_brand = 2131296504;
		public static final int product_detail_content_brand_icon = 2131296505;
		public static final int product_detail_content_brand_text = 2131296506;
		public static final int product_detail_content_chat = 2131296507;
		public static final int product_detail_content_chat_icon = 2131296508;
		public static final int product_detail_content_chat_text = 2131296509;
		/**
		 * 商品详情内容描述
		 */
		public static final int product_detail_content_desc = 2131296493;
		/**
		 * 商品详情->产品 -> 内容 -> 描述 -> 文字、图片
		 */
		public static final int product_detail_content_nav = 2131296503;
		public static final int product_detail_content_price1 = 2131296479;
		public static final int product_detail_content_price2 = 2131296480;
		public static final int product_detail_content_real_price = 2131296484;
		public static final int product_detail_content_shop = 2131296510;
		public static final int product_detail_content_shop_icon = 2131296511;
		public static final int product_detail_content_shop_text = 2131296512;
		/**
		 * 商品详情内容头部 包括标题和价格
		 */
		public static final int product_detail_content_title = 2131296478;
		/**
		 * 商品详情界面下滑操作点击有效区域
		 */
		public static final int product_detail_down = 2131296514;
		public static final int product_detail_favor_ll = 2131296475;
		/**
		 * 收藏商品
		 */
		public static final int product_detail_favor_tv = 2131296476;
		/**
		 * 商品详情购买此商品的其他用户还喜欢
		 */
		public static final int product_detail_goodlist_ll = 2131296515;
		/**
		 * 商品详情购买此商品的其他用户还喜欢 标题
		 */
		public static final int product_detail_hot = 2131296524;
		/**
		 * 产品详情页->购买此商品的其他用户还喜欢
		 */
		public static final int product_detail_hot_rl = 2131296523;
		/**
		 * 产品详情页->购买此商品的其他用户还喜欢
		 */
		public static final int product_detail_hot_vp = 2131296525;
		/**
		 * 商品详情主界面
		 */
		public static final int product_detail_ll = 2131296462;
		/**
		 * 商品详情界面-loading界面提示
		 */
		public static final int product_detail_load_down_tip = 2131296513;
		/**
		 * 商品详情中部，为您推荐
		 */
		public static final int product_detail_loading_more = 2131296517;
		/**
		 * 商品详情内容“更多详情”
		 */
		public static final int product_detail_more_detail = 2131296516;
		/**
		 * 商品详情中间网络内容显示
		 */
		public static final int product_detail_native_content = 2131296468;
		public static final int product_detail_no_product_error = 2131296465;
		public static final int product_detail_notice = 2131296518;
		/**
		 * 商品详情页公告icon：七天无理由
		 */
		public static final int product_detail_notice_icon = 2131296541;
		/**
		 * padding
		 */
		public static final int product_detail_padding = 2131296530;
		/**
		 * 商品详情的正文头部viewpager的指示器
		 */
		public static final int product_detail_page_indicator = 2131296472;
		/**
		 * 商品详情页原价格，折后价格
		 */
		public static final int product_detail_price_left = 2131296481;
		/**
		 * 商品详情页原价格，折后价格
		 */
		public static final int product_detail_price_right = 2131296482;
		/**
		 * 商品详情页-折后价格-国家
		 */
		public static final int product_detail_price_right_country = 2131296483;
		/**
		 * 商品详情内容价格图标上方“设舍邮费”label
		 */
		public static final int product_detail_price_tip_send1 = 2131296489;
		/**
		 * 商品详情内容价格图标上方“设舍邮费”字体
		 */
		public static final int product_detail_price_tip_send2 = 2131296490;
		public static final int product_detail_price_tip_time1 = 2131296491;
		public static final int product_detail_price_tip_time2 = 2131296492;
		public static final int product_detail_prodparams_1 = 2131296495;
		public static final int product_detail_prodparams_3 = 2131296497;
		public static final int product_detail_prodparams_4 = 2131296498;
		public static final int product_detail_prodparams_desc = 2131296502;
		/**
		 * 商品详情内容 -> 具体参数 -> 新增布局 -> 下按钮
		 */
		public static final int product_detail_prodparams_down = 2131296496;
		/**
		 * 商品详情内容 -> 具体参数 -> 信息布局 -  左
		 */
		public static final int product_detail_prodparams_left = 2131296499;
		/**
		 * 商品详情内容 -> 具体参数 -> 信息布局 -  中
		 */
		public static final int product_detail_prodparams_middle = 2131296500;
		/**
		 * 商品详情内容 -> 具体参数
		 */
		public static final int product_detail_prodparams_ll = 2131296494;
		/**
		 * 商品详情内容 -> 具体参数 -> 信息布局 - 右
		 */
		public static final int product_detail_prodparams_right = 2131296501;
		/**
		 * 商品详情中部，为您推荐相关商品typeface，和品牌的底色图片
		 */
		public static final int product_detail_relative_tv = 2131296528;
		public static final int product_detail_relative_vp = 2131296529;
		public static final int product_detail_return_tv = 2131296460;
		/**
		 * 商品详情大rl
		 */
		public static final int product_detail_rl = 2131296459;
		/**
		 * 实景滚动展示主图
		 */
		public static final int product_detail_scrollview = 2131296469;
		/**
		 * 商品详情分享
		 */
		public static final int product_detail_share_ll = 2131296473;
		public static final int product_detail_share_tv = 2131296474;
		public static final int product_detail_size_ll = 2131296487;
		public static final int product_detail_size_lll = 2131296486;
		public static final int product_detail_size_rl = 2131296485;
		public static final int product_detail_size_tv = 2131296488;
		public static final int product_detail_tip_tv = 2131296461;
		/**
		 * 商品详情界面上滑操作点击有效区域
		 */
		public static final int product_detail_up = 2131296477;
		/**
		 * 用户感受，以及点击去增加
		 */
		public static final int product_detail_user_feel = 2131296519;
		public static final int product_detail_user_feel_count = 2131296521;
		public static final int product_detail_user_feel_go = 2131296522;
		public static final int product_detail_user_feel_tip = 2131296520;
		public static final int product_detail_viewfliper_rl = 2131296470;
		public static final int product_detail_viewflipper_iv = 2131296540;
		/**
		 * viewpager 实例
		 */
		public static final int product_detail_viewpager = 2131296471;
		public static final int product_no_content = 2131296466;
		/**
		 * 商品价格属性
		 */
		public static final int product_price_attr_attr = 2131296558;
		public static final int product_price_attr_cart_go = 2131296571;
		public static final int product_price_attr_cart_join = 2131296569;
		public static final int product_price_attr_cart_ll = 2131296568;
		public static final int product_price_attr_cart_ll2 = 2131296570;
		public static final int product_price_attr_cart_rl = 2131296567;
		public static final int product_price_attr_cart_tv = 2131296548;
		public static final int product_price_attr_content_price = 2131296553;
		/**
		 * 商品价格属性->头部标签->文字+图片
		 */
		public static final int product_price_attr_content_title = 2131296552;
		public static final int product_price_attr_count_decrease = 2131296563;
		public static final int product_price_attr_count_et = 2131296562;
		public static final int product_price_attr_count_ll = 2131296560;
		public static final int product_price_attr_count_reduce = 2131296561;
		public static final int product_price_attr_count_tv = 2131296559;
		public static final int product_price_attr_imageview = 2131296551;
		public static final int product_price_attr_ll = 2131296543;
		public static final int product_price_attr_llayout = 2131296547;
		public static final int product_price_attr_native_content = 2131296549;
		public static final int product_price_attr_price_left = 2131296554;
		public static final int product_price_attr_price_multi = 2131296557;
		public static final int product_price_attr_price_right = 2131296555;
		public static final int product_price_attr_return_tv = 2131296545;
		public static final int product_price_attr_rl = 2131296544;
		public static final int product_price_attr_scrollview = 2131296550;
		public static final int product_price_attr_tip_tv = 2131296546;
		public static final int product_price_attr_tv = 2131296542;
		public static final int product_price_blank = 2131296566;
		/**
		 * 商品价格属性页-折后价格-国家
		 */
		public static final int product_price_price_right_country = 2131296556;
		/**
		 * QQ 登录
		 */
		public static final int qq_login = 2131296573;
		public static final int rl_temp = 2131296393;
		/**
		 * 保存密码
		 */
		public static final int save_pwd = 2131296377;
		/**
		 * 商品详情-展示图片的imageview
		 */
		public static final int scale_image_iv = 2131296578;
		/**
		 * 商品详情-展示图片的父视图
		 */
		public static final int scale_image_layout = 2131296576;
		/**
		 * 商品详情-加载图片中显示的pb
		 */
		public static final int scale_image_pb = 2131296577;
		/**
		 * 分享第一行第一项
		 */
		public static final int share_1_1 = 2131296579;
		public static final int share_1_1_iv = 2131296580;
		public static final int share_1_1_tv = 2131296581;
		/**
		 * 分享第一行第二项
		 */
		public static final int share_1_2 = 2131296582;
		public static final int share_1_2_iv = 2131296583;
		public static final int share_1_2_tv = 2131296584;
		/**
		 * 分享第一行第三项
		 */
		public static final int share_1_3 = 2131296585;
		public static final int share_1_3_iv = 2131296586;
		public static final int share_1_3_tv = 2131296587;
		/**
		 * 分享第二行第一项
		 */
		public static final int share_2_1 = 2131296588;
		public static final int share_2_1_iv = 2131296589;
		public static final int share_2_1_tv = 2131296590;
		/**
		 * 分享第二行第二项
		 */
		public static final int share_2_2 = 2131296591;
		public static final int share_2_2_iv = 2131296592;
		public static final int share_2_2_tv = 2131296593;
		/**
		 * 分享第二行第三项
		 */
		public static final int share_2_3 = 2131296594;
		public static final int share_2_3_iv = 2131296595;
		public static final int share_2_3_tv = 2131296596;
		/**
		 * 分享第三行第一项
		 */
		public static final int share_3_1 = 2131296597;
		public static final int share_3_1_iv = 2131296598;
		public static final int share_3_1_tv = 2131296599;
		/**
		 * 分享第三行第二项
		 */
		public static final int share_3_2 = 2131296600;
		public static final int share_3_2_iv = 2131296601;
		public static final int share_3_2_tv = 2131296602;
		/**
		 * 分享第三行第三项
		 */
		public static final int share_3_3 = 2131296603;
		public static final int share_3_3_iv = 2131296604;
		public static final int share_3_3_tv = 2131296605;
		public static final int share_cancel_tv = 2131296606;
		/**
		 * 人人网分享的描述
		 */
		public static final int share_renren_desc = 2131296609;
		/**
		 * 人人网分享的message
		 */
		public static final int share_renren_edittext = 2131296607;
		/**
		 * 人人网分享的图片
		 */
		public static final int share_renren_iv = 2131296610;
		/**
		 * 人人网分享的标题
		 */
		public static final int share_renren_title = 2131296608;
		/**
		 * 分享中界面的进度条
		 */
		public static final int sharing_pb = 2131296611;
		/**
		 * 商品详情-点击查看图片
		 */
		public static final int show_image_layout = 2131296612;
		/**
		 * 显示网页的网页部分
		 */
		public static final int show_webview = 2131296617;
		/**
		 * 显示网页的真实部分
		 */
		public static final int show_webview_real_content = 2131296616;
		/**
		 * 显示内容的返回按钮
		 */
		public static final int show_webview_return_tv = 2131296614;
		/**
		 * 显示内容的标题
		 */
		public static final int show_webview_title = 2131296613;
		/**
		 * 显示内容的标题头部
		 */
		public static final int show_webview_title_tv = 2131296615;
		public static final int sign_up_ok = 2131296641;
		/**
		 * 注册界面的返回按钮
		 */
		public static final int signup_back_tv = 2131296630;
		/**
		 * 注册界面的提醒界面
		 */
		public static final int signup_before = 2131296632;
		/**
		 * 返回
		 */
		public static final int signup_check_back_tv = 2131296618;
		/**
		 * 注册界面的确认界面titleTextView
		 */
		public static final int signup_check_title = 2131296619;
		/**
		 * 注册界面版权信息
		 */
		public static final int signup_copyright_tv = 2131296629;
		public static final int signup_copyright_tv2 = 2131296628;
		/**
		 * 完成注册
		 */
		public static final int signup_finish_btn = 2131296639;
		public static final int signup_get_btn = 2131296625;
		/**
		 * 输入 的验证码
		 */
		public static final int signup_input_check_et = 2131296622;
		/**
		 * 输入 验证码界面电话图片
		 */
		public static final int signup_input_iv = 2131296623;
		/**
		 * 输入电话的输入框
		 */
		public static final int signup_input_phone_et = 2131296621;
		/**
		 * 输入 验证码界面提示用户输入的TV
		 */
		public static final int signup_input_tv = 2131296624;
		public static final int signup_next_btn = 2131296626;
		/**
		 * 注册界面的密码输入框
		 */
		public static final int signup_pwd_et = 2131296633;
		public static final int signup_pwd_iv = 2131296634;
		public static final int signup_pwd_tv = 2131296635;
		public static final int signup_reget_btn = 2131296627;
		/**
		 * 发送验证码到电话布局
		 */
		public static final int signup_send_tv = 2131296620;
		public static final int signup_success = 2131296640;
		/**
		 * 注册成功界面去購物按钮
		 */
		public static final int signup_success_btn_home = 2131296644;
		/**
		 * 注册成功界面去用户页面
		 */
		public static final int signup_success_btn_me = 2131296645;
		public static final int signup_success_phone_tv = 2131296642;
		public static final int signup_success_user_tv = 2131296643;
		/**
		 * 注册界面的title
		 */
		public static final int signup_title = 2131296631;
		/**
		 * 注册界面用戶名
		 */
		public static final int signup_user_et = 2131296636;
		public static final int signup_user_iv = 2131296637;
		/**
		 * 注册界面设置用戶名的titleTextView
		 */
		public static final int signup_user_tv = 2131296638;
		/**
		 * 开始页面第一页
		 */
		public static final int start_1_iv = 2131296292;
		/**
		 * 开始页面第二页
		 */
		public static final int start_2_iv = 2131296293;
		/**
		 * 开始页面第三页
		 */
		public static final int start_3_iv = 2131296294;
		/**
		 * 库存提示
		 */
		public static final int stock_warning_linearlayout = 2131296564;
		/**
		 * 库存提示的字体展现地
		 */
		public static final int stock_warning_tv = 2131296565;
		public static final int subtextview = 2131296667;
		public static final int textCounterTextView = 2131296654;
		public static final int textEditText = 2131296652;
		public static final int textview = 2131296446;
		/**
		 * 商品分类界面视图flipper
		 */
		public static final int viewFlipper = 2131296256;
		/**
		 * 開始页面viewPager
		 */
		public static final int viewpage = 2131296295;
		/**
		 * 网页加载进度条
		 */
		public static final int webview_progressbar = 2131296572;
		public static final int titleEditText = 2131296649;
		public static final int titleLayout = 2131296648;
		/**
		 * 标题地搜索栏背景
		 */
		public static final int title_logo = 2131296435;
		public static final int title_logo_back = 2131296436;
		public static final int title_logo_edit = 2131296437;
		public static final int title_logo_other = 2131296439;
		public static final int title_logo_xidi = 2131296438;
		public static final int weibo_login_button = 2131296668;
		public static final int user_logo = 2131296574;
		/**
		 * 输入用户名布局 实例
		 */
		public static final int user_name = 2131296371;
		public static final int user_name_iv = 2131296372;
		/**
		 * 用户界面显示的昵称
		 */
		public static final int user_nickname = 2131296575;
		/**
		 * password
		 */
		public static final int user_password = 2131296375;
		public static final int user_password_iv = 2131296376;
	}
	public static final class layout {
		/**
		 * 关于界面
		 */
		public static final int about_layout = 2130903040;
		/**
		 * 商品详情页加入购物车效果图层
		 */
		public static final int add_to_cart_tip = 2130903041;
		/**
		 * 商品分类界面
		 */
		public static final int category_countries_layout = 2130903042;
		/**
		 * 找回密码layout
		 */
		public static final int findpw_layout = 2130903043;
		/**
		 * 第一次起动教程页面
		 */
		public static final int firstlauncher_layout = 2130903044;
		/**
		 * 第一个指南
		 */
		public static final int guide_1 = 2130903045;
		/**
		 * 第二个指南
		 */
		public static final int guide_2 = 2130903046;
		/**
		 * 第三个指南
		 */
		public static final int guide_3 = 2130903047;
		/**
		 * 导航栏
		 */
		public static final int guide_layout = 2130903048;
		/**
		 * 首页listview底部无内容
		 */
		public static final int home_listview_footer_layout = 2130903049;
		/**
		 * 首页listview底部加载更多
		 */
		public static final int home_listview_footer_more = 2130903050;
		/**
		 * 首页listview头部
		 */
		public static final int home_listview_header_banner = 2130903051;
		public static final int home_listview_header_banner_item = 2130903052;
		/**
		 * 首页listview头部
		 */
		public static final int home_listview_header_layout = 2130903053;
		/**
		 * 首页listview头部的中间导航图
		 */
		public static final int home_listview_header_middle_nav = 2130903054;
		/**
		 * 首页listview头部的中间导航下面两个条目
		 */
		public static final int home_listview_header_set = 2130903055;
		/**
		 * 首页ListView中的item
		 */
		public static final int home_listview_item = 2130903056;
		public static final int linearlayout = 2130903057;
		/**
		 * 加载等待对话框
		 */
		public static final int loading_dialog = 2130903058;
		/**
		 * 登录界面新
		 */
		public static final int login_layout = 2130903059;
		/**
		 * 无网络连接
		 */
		public static final int no_connect_layout = 2130903060;
		/**
		 * 订单界面有内容时显示的item
		 */
		public static final int order_item = 2130903061;
		/**
		 * 订单界面
		 */
		public static final int order_layout = 2130903062;
		/**
		 * 获取订单listview的footer
		 */
		public static final int order_listview_footer_more = 2130903063;
		/**
		 * 订单签收确认按钮
		 */
		public static final int order_receive_layout = 2130903064;
		/**
		 * 商品分类children 界面的其它国家显示的item
		 */
		public static final int other_countries_item = 2130903065;
		/**
		 * 商品分类界面的gridview
		 */
		public static final int other_countries_layout = 2130903066;
		public static final int parent_fragment_cart = 2130903067;
		public static final int parent_fragment_category = 2130903068;
		/**
		 * 首页父类体
		 */
		public static final int parent_fragment_home = 2130903069;
		/**
		 * 父类的布局
		 */
		public static final int parent_fragment_main_layout = 2130903070;
		public static final int parent_fragment_me = 2130903071;
		/**
		 * 主标签
		 */
		public static final int parent_nav_index = 2130903072;
		/**
		 * 商品详情滚动view,由两部分组成
		 */
		public static final int product_detail_advertised_item = 2130903073;
		public static final int product_detail_layout = 2130903074;
		/**
		 * 商品详情 -viewflipper的item布局
		 */
		public static final int product_detail_viewflipper_item = 2130903075;
		/**
		 * 商品详情滚动的头部
		 */
		public static final int product_notice_layout = 2130903076;
		/**
		 * 价格属性OK的时候
		 */
		public static final int product_price_attr_item = 2130903077;
		public static final int product_price_attr_layout = 2130903078;
		public static final int progressbar_layout = 2130903079;
		public static final int qqlogin_layout = 2130903080;
		/**
		 * 缩放图片
		 */
		public static final int scale_image_layout = 2130903081;
		/**
		 * 商品详情界面分享步骤界面
		 */
		public static final int share_choose_layout = 2130903082;
		/**
		 * 人人网分享信息输入对话框
		 */
		public static final int share_renren_layout = 2130903083;
		/**
		 * 商品详情界面分享界面
		 */
		public static final int sharing_layout = 2130903084;
		/**
		 * 展示图片的界面
		 */
		public static final int show_image_layout = 2130903085;
		/**
		 * 显示网页的界面
		 */
		public static final int show_webview_layout = 2130903086;
		/**
		 * 注册界面的确认界面
		 */
		public static final int signup_check_layout = 2130903087;
		public static final int signup_layout = 2130903088;
		/**
		 * 编辑页面
		 */
		public static final int skyblue_editpage = 2130903089;
		public static final int skyblue_editpage_at_layout = 2130903090;
		public static final int skyblue_editpage_inc_image_layout = 2130903091;
		/**
		 * 分享actionbar
		 */
		public static final int skyblue_share_actionbar = 2130903092;
		/**
		 * 分享平台列表
		 */
		public static final int skyblue_share_platform_list = 2130903093;
		/**
		 * 分享平台列表item
		 */
		public static final int skyblue_share_platform_list_item = 2130903094;
		/**
		 * 主标签嵌入的子标签
		 */
		public static final int sub_nav_index = 2130903095;
		public static final int weibologin_layout = 2130903096;
		/**
		 * 微信分享layout
		 */
		public static final int wx_share = 2130903097;
		/**
		 * 微信支付按钮的布局
		 */
		public static final int wxpay_layout = 2130903098;
	}
	public static final class string {
		/**
		 * 关于摘要信息
		 */
		public static final int about_tip = 2131165411;
		public static final int alipay_account_check = 2131165337;
		public static final int alipay_failed = 2131165339;
		public static final int alipay_result_check = 2131165340;
		public static final int alipay_success = 2131165338;
		public static final int app_name = 2131165270;
		public static final int app_tip = 2131165275;
		/**
		 * 連按兩次返回鍵退出
		 */
		public static final int back_exit = 2131165327;
		/**
		 * 百度贴吧
		 */
		public static final int baidutieba = 2131165260;
		public static final int baidutieba_client_inavailable = 2131165214;
		public static final int bind_alread_tip = 2131165292;
		public static final int bluetooth = 2131165250;
		/**
		 * 取消
		 */
		public static final int cancel = 2131165200;
		public static final int check_pay = 2131165273;
		public static final int checking_name = 2131165390;
		/**
		 * 关闭咨询
		 */
		public static final int close_chat = 2131165454;
		/**
		 * 版权信息
		 */
		public static final int copyright_tip = 2131165324;
		/**
		 * 当前版本
		 */
		public static final int current_version = 2131165328;
		/**
		 * 豆瓣
		 */
		public static final int douban = 2131165231;
		/**
		 * dropbox
		 */
		public static final int dropbox = 2131165241;
		/**
		 * 邮件
		 */
		public static final int email = 2131165226;
		/**
		 * app最后一页说明信息
		 */
		public static final int end_guide_str = 2131165323;
		/**
		 * 操作取消
		 */
		public static final int errcode_cancel = 2131165408;
		public static final int errcode_deny = 2131165409;
		public static final int errcode_success = 2131165407;
		public static final int errcode_unknown = 2131165410;
		public static final int evernote = 2131165233;
		/**
		 * 分享到facebook
		 */
		public static final int facebook = 2131165222;
		/**
		 * facebookmessenger
		 */
		public static final int facebookmessenger = 2131165259;
		public static final int favor_add = 2131165415;
		public static final int favor_cancel = 2131165416;
		public static final int findpw_finish = 2131165397;
		/**
		 * 用户输入的验证码错误
		 */
		public static final int findpw_forget1 = 2131165400;
		public static final int findpw_forget2 = 2131165401;
		public static final int findpw_forget3 = 2131165402;
		public static final int findpw_forget4 = 2131165403;
		public static final int findpw_phone_tip = 2131165395;
		/**
		 * 修改密码
		 */
		public static final int findpw_phone_tv_tip = 2131165396;
		public static final int findpw_pw = 2131165399;
		public static final int findpw_pw_login = 2131165406;
		public static final int findpw_pw_no_same = 2131165404;
		public static final int findpw_pw_set_success = 2131165405;
		public static final int findpw_sure_newpw = 2131165398;
		/**
		 * 完成
		 */
		public static final int finish = 2131165185;
		public static final int flickr = 2131165239;
		public static final int forget_pwd_str = 2131165307;
		public static final int foursquare = 2131165236;
		public static final int get_access_token_fail = 2131165281;
		public static final int get_access_token_succ = 2131165280;
		public static final int get_connect_error = 2131165321;
		public static final int get_prepayid_fail = 2131165278;
		public static final int get_prepayid_succ = 2131165277;
		public static final int getting_access_token = 2131165279;
		/**
		 * pay
		 */
		public static final int getting_prepayid = 2131165276;
		public static final int google_plus_client_inavailable = 2131165205;
		public static final int googleplus = 2131165235;
		public static final int hello_world = 2131165271;
		/**
		 * 联系客服tip
		 */
		public static final int home_footer_connect_service_tip = 2131165361;
		public static final int home_footer_login_tip = 2131165359;
		/**
		 * 扫QR Code tip
		 */
		public static final int home_footer_qr_code_tip = 2131165362;
		/**
		 * 注册tip
		 */
		public static final int home_footer_register_tip = 2131165360;
		/**
		 * 返回首页tip
		 */
		public static final int home_footer_return_home_tip = 2131165358;
		public static final int home_listview_footer_beauty = 2131165356;
		/**
		 * 首页listview的最底部导航-厂家直供
		 */
		public static final int home_listview_footer_factory = 2131165355;
		/**
		 * 首页listview的最底部导航listview-“去购买”button
		 */
		public static final int home_listview_footer_more_product_button_tip = 2131165349;
		/**
		 * 首页listview的最底部导航-海之韵
		 */
		public static final int home_listview_footer_sealand = 2131165354;
		public static final int home_listview_footer_send = 2131165357;
		/**
		 * Instagram
		 */
		public static final int instagram = 2131165243;
		public static final int instagram_client_inavailable = 2131165208;
		/**
		 * instapaper
		 */
		public static final int instapager_email_or_password_incorrect = 2131165258;
		/**
		 * instapaper login 时需要跳转js
		 */
		public static final int instapager_login_html = 2131165184;
		public static final int instapaper = 2131165253;
		/**
		 * instapaper 需要输入邮件和instapaper
		 */
		public static final int instapaper_email = 2131165254;
		/**
		 * 登录按钮
		 */
		public static final int instapaper_login = 2131165256;
		/**
		 * 正在登录
		 */
		public static final int instapaper_logining = 2131165257;
		public static final int instapaper_pwd = 2131165255;
		public static final int kaixin = 2131165225;
		/**
		 * 分享到Kakao Story
		 */
		public static final int kakaostory = 2131165248;
		public static final int kakaostory_client_inavailable = 2131165212;
		/**
		 * 分享到KAKAO Talk
		 */
		public static final int kakaotalk = 2131165247;
		public static final int kakaotalk_client_inavailable = 2131165211;
		/**
		 * 来往
		 */
		public static final int laiwang = 2131165261;
		public static final int laiwang_client_inavailable = 2131165215;
		/**
		 * 来往朋友圈
		 */
		public static final int laiwangmoments = 2131165262;
		/**
		 * line
		 */
		public static final int line = 2131165249;
		public static final int line_client_inavailable = 2131165210;
		/**
		 * 领英
		 */
		public static final int linkedin = 2131165234;
		public static final int list_friends = 2131165193;
		/**
		 * 首页listview上拉加载更多进度条提示
		 */
		public static final int listview_footer_more_product_loading_tip = 2131165352;
		/**
		 * 首页listview上拉加载更多字体提示
		 */
		public static final int listview_footer_more_product_tip = 2131165351;
		/**
		 * 首页listview上拉加载更多没有更多内容
		 */
		public static final int listview_footer_no_more_product_tip = 2131165353;
		/**
		 * loading 等待dialog提示
		 */
		public static final int loading_dialog_tip = 2131165475;
		public static final int loading_tip_string = 2131165343;
		public static final int login_fail = 2131165295;
		public static final int login_no_wx_tip = 2131165304;
		/**
		 * 请重新登录
		 */
		public static final int login_re_input = 2131165293;
		/**
		 * 登录
		 */
		public static final int login_str = 2131165294;
		/**
		 * 登陆成功
		 */
		public static final int login_success = 2131165305;
		public static final int login_tip = 2131165334;
		public static final int login_wx = 2131165303;
		public static final int logo_tip = 2131165302;
		public static final int made_in = 2131165346;
		public static final int mail_register_str = 2131165306;
		public static final int middle_nav_about = 2131165314;
		public static final int middle_nav_cart = 2131165316;
		public static final int middle_nav_category = 2131165313;
		public static final int middle_nav_me = 2131165315;
		public static final int mingdao = 2131165246;
		public static final int mingdao_share_content = 2131165266;
		public static final int multi_share = 2131165189;
		/**
		 * 分类
		 */
		public static final int nav_category = 2131165310;
		/**
		 * 首页
		 */
		public static final int nav_home = 2131165309;
		public static final int nav_me = 2131165312;
		public static final int nav_shop = 2131165311;
		public static final int net_error = 2131165333;
		/**
		 * net_error app
		 */
		public static final int net_error_app = 2131165336;
		public static final int neteasemicroblog = 2131165230;
		public static final int new_version_tip = 2131165330;
		public static final int new_version_tittle = 2131165329;
		public static final int no = 2131165456;
		/**
		 * 失败页面内容
		 */
		public static final int no_connect_tip = 2131165320;
		/**
		 * 点击加载
		 */
		public static final int no_connect_tip_click = 2131165453;
		public static final int no_connect_title = 2131165322;
		public static final int no_name = 2131165300;
		public static final int no_pay_style = 2131165335;
		public static final int no_pwd = 2131165301;
		public static final int ok = 2131165332;
		/**
		 * 在线客服
		 */
		public static final int online_chat_string = 2131165474;
		/**
		 * 订单返回主页
		 */
		public static final int order_back_to_home = 2131165465;
		/**
		 * 订单下部内容end部分
		 */
		public static final int order_count_end = 2131165317;
		public static final int order_footer_tip_1 = 2131165467;
		public static final int order_footer_tip_2 = 2131165468;
		public static final int order_footer_tip_3 = 2131165469;
		public static final int order_footer_tip_4 = 2131165470;
		/**
		 * 数据获取失败
		 */
		public static final int order_get_failed_tip = 2131165319;
		/**
		 * 下次请上拉加载更多订单~
		 */
		public static final int order_listview_footer_more_order_button_tip = 2131165350;
		/**
		 * 更多信息在PC上
		 */
		public static final int order_more_in_pc = 2131165466;
		/**
		 * 没有订单内容
		 */
		public static final int order_no_content = 2131165464;
		/**
		 * 登陆过期
		 */
		public static final int order_outdate = 2131165341;
		public static final int order_outdate_tip = 2131165342;
		public static final int order_received = 2131165471;
		/**
		 * 订单下部内容start部分
		 */
		public static final int order_tip_string = 2131165318;
		/**
		 * 数据解析失败
		 */
		public static final int parse_failed_tip_string = 2131165345;
		/**
		 * 加载中
		 */
		public static final int parsing_tip_string = 2131165344;
		/**
		 * 微信支付
		 */
		public static final int pay_by_wx = 2131165272;
		public static final int pay_by_wx_title = 2131165274;
		public static final int pay_cancel = 2131165457;
		public static final int phone_register_str = 2131165308;
		public static final int pinterest = 2131165238;
		public static final int pinterest_client_inavailable = 2131165207;
		/**
		 * pocket
		 */
		public static final int pocket = 2131165252;
		/**
		 * 商品详情页品牌资料
		 */
		public static final int product_detail_brand = 2131165431;
		/**
		 * 商品详情加入购物车
		 */
		public static final int product_detail_cart_join_tip = 2131165418;
		/**
		 * 商品下架完
		 */
		public static final int product_detail_cart_sailed_out = 2131165420;
		/**
		 * 商品下架tip
		 */
		public static final int product_detail_cart_unshelved = 2131165419;
		/**
		 * 商品详情描述价格label
		 */
		public static final int product_detail_content = 2131165460;
		public static final int product_detail_content1 = 2131165461;
		public static final int product_detail_content2 = 2131165462;
		public static final int product_detail_content3 = 2131165463;
		/**
		 * 商品详情描述品牌品牌资料标签label
		 */
		public static final int product_detail_content_brand = 2131165425;
		public static final int product_detail_content_chat = 2131165427;
		public static final int product_detail_content_shop = 2131165426;
		public static final int product_detail_hot = 2131165430;
		public static final int product_detail_more_detail = 2131165429;
		/**
		 * 商品详情描述name字眼
		 */
		public static final int product_detail_name = 2131165459;
		/**
		 * 提交按钮下面的no字眼
		 */
		public static final int product_detail_no = 2131165434;
		public static final int product_detail_no2 = 2131165435;
		public static final int product_detail_no3 = 2131165436;
		public static final int product_detail_no4 = 2131165437;
		/**
		 * 没有登录
		 */
		public static final int product_detail_no_login_tip = 2131165438;
		public static final int product_detail_no_login_tip2 = 2131165439;
		/**
		 * 暂无描述
		 */
		public static final int product_detail_null_tip = 2131165433;
		/**
		 * 规格界面的修饰价格的tv
		 */
		public static final int product_detail_price_2_rmb = 2131165422;
		public static final int product_detail_price_tip = 2131165421;
		public static final int product_detail_price_tip_send = 2131165423;
		public static final int product_detail_price_tip_time = 2131165424;
		/**
		 * 为您推荐
		 */
		public static final int product_detail_relative = 2131165432;
		public static final int product_detail_tip_string = 2131165417;
		/**
		 * 实景展示按钮
		 */
		public static final int product_detail_title = 2131165458;
		/**
		 * 七天无理由退货
		 */
		public static final int product_detail_zimaogou = 2131165413;
		/**
		 * 选择规格名字
		 */
		public static final int product_price_attr_color = 2131165441;
		/**
		 * 购买数量
		 */
		public static final int product_price_attr_count = 2131165443;
		/**
		 * 加入购物车tip
		 */
		public static final int product_price_attr_go_cart = 2131165444;
		public static final int product_price_attr_no_product_back = 2131165446;
		/**
		 * 未选择商品规格label
		 */
		public static final int product_price_attr_no_product_front = 2131165445;
		/**
		 * 卖完的字体 售完
		 */
		public static final int product_price_attr_outof_stock = 2131165447;
		/**
		 * 选择规格尺寸
		 */
		public static final int product_price_attr_size = 2131165442;
		/**
		 * 未选择商品规格
		 */
		public static final int product_price_attr_tip_string = 2131165440;
		public static final int pull_to_refresh = 2131165195;
		public static final int qq = 2131165237;
		public static final int qq_client_inavailable = 2131165206;
		public static final int qzone = 2131165218;
		/**
		 * 正在刷新
		 */
		public static final int refreshing = 2131165197;
		public static final int release_to_refresh = 2131165196;
		/**
		 * 分享至人人网
		 */
		public static final int renren = 2131165224;
		public static final int save_pwd = 2131165325;
		public static final int scale_download_failed = 2131165428;
		public static final int select_a_friend = 2131165199;
		public static final int select_one_plat_at_least = 2131165192;
		/**
		 * 售完提示
		 */
		public static final int sell_out_tip = 2131165472;
		public static final int shake2share = 2131165198;
		/**
		 * 分享
		 */
		public static final int share = 2131165188;
		public static final int share_canceled = 2131165191;
		/**
		 * 分享已完成
		 */
		public static final int share_completed = 2131165190;
		/**
		 * 分享失败
		 */
		public static final int share_failed = 2131165194;
		/**
		 * 分享给QQ好友
		 */
		public static final int share_qq_friend = 2131165285;
		/**
		 * 分享到qqqzone
		 */
		public static final int share_qq_qzone = 2131165287;
		/**
		 * 分享到腾讯微博
		 */
		public static final int share_qq_weibo = 2131165288;
		/**
		 * 分享到人人网
		 */
		public static final int share_renren = 2131165286;
		/**
		 * 分享至新浪微博
		 */
		public static final int share_sina_weibo = 2131165284;
		/**
		 * 分享到
		 */
		public static final int share_to = 2131165187;
		/**
		 * 分享到百度贴吧
		 */
		public static final int share_to_baidutieba = 2131165263;
		/**
		 * 分享到明道
		 */
		public static final int share_to_mingdao = 2131165267;
		public static final int share_to_qq = 2131165265;
		/**
		 * qq_zone
		 */
		public static final int share_to_qzone = 2131165264;
		/**
		 * 来自官方分享
		 */
		public static final int share_to_qzone_default = 2131165268;
		public static final int share_to_renren = 2131165291;
		/**
		 * 分享给微信好友
		 */
		public static final int share_wx_friend = 2131165289;
		public static final int share_wx_quan = 2131165290;
		/**
		 * 分享中……
		 */
		public static final int sharing = 2131165186;
		public static final int shortmessage = 2131165227;
		public static final int signup_check = 2131165377;
		/**
		 * 提示注册的验证码
		 */
		public static final int signup_check_phone = 2131165367;
		/**
		 * 完成注册
		 */
		public static final int signup_finish = 2131165389;
		/**
		 * 请输入手机号码
		 */
		public static final int signup_get_phone = 2131165371;
		/**
		 * 请输入验证码
		 */
		public static final int signup_input_check = 2131165375;
		public static final int signup_input_phone = 2131165374;
		/**
		 * 下一步
		 */
		public static final int signup_next = 2131165378;
		/**
		 * 提示注册的手机首位
		 */
		public static final int signup_phone = 2131165370;
		/**
		 * 密码
		 */
		public static final int signup_pwd = 2131165381;
		public static final int signup_pwd_error = 2131165383;
		/**
		 * 请输入密码
		 */
		public static final int signup_pwd_no = 2131165384;
		/**
		 * 位数字、英文区分大小写
		 */
		public static final int signup_pwd_normal = 2131165382;
		public static final int signup_reg_first = 2131165372;
		public static final int signup_reg_phone = 2131165366;
		public static final int signup_reg_second = 2131165373;
		public static final int signup_reg_tip = 2131165365;
		public static final int signup_second = 2131165379;
		/**
		 * 请点击按钮重新获取验证码
		 */
		public static final int signup_second_outtime = 2131165380;
		/**
		 * 发送验证码
		 */
		public static final int signup_send = 2131165376;
		/**
		 * 设置密码
		 */
		public static final int signup_set_pwd = 2131165368;
		public static final int signup_success = 2131165393;
		public static final int signup_success_go_me = 2131165394;
		public static final int signup_success_phone = 2131165391;
		public static final int signup_success_user = 2131165392;
		/**
		 * 注册成功了
		 */
		public static final int signup_title_success = 2131165369;
		public static final int signup_user = 2131165385;
		public static final int signup_user_error = 2131165387;
		/**
		 * 请输入用户名
		 */
		public static final int signup_user_no = 2131165388;
		/**
		 * 用户名规则提示，用户名不可修改
		 */
		public static final int signup_user_normal = 2131165386;
		public static final int sinaweibo = 2131165216;
		public static final int sohumicroblog = 2131165228;
		public static final int sohusuishenkan = 2131165229;
		/**
		 * split content
		 */
		public static final int split_content_description = 2131165363;
		public static final int stock_warning_tip = 2131165473;
		public static final int tencentweibo = 2131165217;
		public static final int tip = 2131165331;
		public static final int title_cart = 2131165450;
		public static final int title_cart_2 = 2131165451;
		public static final int title_category = 2131165452;
		/**
		 * 首页的导航按钮
		 */
		public static final int title_home = 2131165448;
		/**
		 * 我的导航按钮
		 */
		public static final int title_me = 2131165449;
		public static final int tumblr = 2131165240;
		public static final int twitter = 2131165223;
		public static final int unlogin_tip = 2131165347;
		public static final int unsave_pwd = 2131165326;
		public static final int use_login_button = 2131165269;
		/**
		 * 用户感受加入
		 */
		public static final int user_feel = 2131165414;
		/**
		 * 请输入用戶名……
		 */
		public static final int user_name_str = 2131165296;
		/**
		 * 请填写用戶名
		 */
		public static final int user_name_str2 = 2131165297;
		/**
		 * 登录密码……
		 */
		public static final int user_password_str = 2131165298;
		/**
		 * 请填写登录密码
		 */
		public static final int user_password_str2 = 2131165299;
		/**
		 * 版本提示
		 */
		public static final int version_tip = 2131165412;
		public static final int vkontakte = 2131165242;
		/**
		 * 官网
		 */
		public static final int website = 2131165202;
		public static final int wechat = 2131165219;
		public static final int wechat_client_inavailable = 2131165204;
		public static final int wechatfavorite = 2131165221;
		public static final int wechatmoments = 2131165220;
		/**
		 * 请点击按钮授权
		 */
		public static final int weibo_oauth_regiseter = 2131165201;
		public static final int weibo_toast_auth_canceled = 2131165283;
		public static final int weibo_token_to_string_format = 2131165282;
		public static final int weibo_upload_content = 2131165203;
		public static final int whatsapp = 2131165251;
		public static final int whatsapp_client_inavailable = 2131165213;
		public static final int xidi_choose_tip = 2131165348;
		/**
		 * 退出提示
		 */
		public static final int solnovel_exit_tip = 2131165364;
		public static final int yes = 2131165455;
		public static final int yixin = 2131165244;
		public static final int yixin_client_inavailable = 2131165209;
		/**
		 * 易信朋友圈
		 */
		public static final int yixinmoments = 2131165245;
		public static final int youdao = 2131165232;
	}
	public static final class style {
		public static final int AnimationActivity = 2131230731;
		public static final int AnimationActivity_2 = 2131230732;
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int MMButton = 2131230726;
		public static final int MMLineActionButton = 2131230724;
		public static final int MMLineButton = 2131230725;
		public static final int NavPage = 2131230722;
		public static final int TitleText = 2131230723;
		public static final int Theme_Translucent_NoTitleBar_MINE = 2131230733;
		public static final int activity_translucent = 2131230729;
		public static final int layer_activity = 2131230730;
		/**
		 * base dialog theme
		 */
		public static final int loading_dialog = 2131230734;
		public static final int pop_up_layer_activity = 2131230728;
		public static final int pop_up_layer_activity_translucent = 2131230727;
	}
}
