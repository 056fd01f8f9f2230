package com.bradazo;

public final class R
{
	public static final class attr
	{
		public static final int cropImageStyle = 2130771969;
		public static final int highlightColor = 2130772217;
		public static final int showCircle = 2130772219;
		public static final int showHandles = 2130772220;
		public static final int showThirds = 2130772218;
	}
	public static final class color
	{
		public static final int colorAccent = 2131558456;
		public static final int colorPrimary = 2131558457;
		public static final int colorPrimaryDark = 2131558458;
		public static final int crop__button_bar = 2131558477;
		public static final int crop__button_text = 2131558478;
		public static final int crop__selector_focused = 2131558479;
		public static final int crop__selector_pressed = 2131558400;
	}
	public static final class dimen
	{
		public static final int activity_horizontal_margin = 2131361815;
		public static final int activity_vertical_margin = 2131361816;
		public static final int crop__bar_height = 2131361799;
	}
	public static final class drawable
	{
		public static final int crop__divider = 2130837669;
		public static final int crop__ic_cancel = 2130837670;
		public static final int crop__ic_done = 2130837671;
		public static final int crop__selectable_background = 2130837672;
		public static final int crop__texture = 2130837673;
		public static final int crop__tile = 2130837674;
	}
	public static final class id
	{
		public static final int always = 2131689536;
		public static final int btn_cancel = 2131689737;
		public static final int btn_done = 2131689738;
		public static final int changing = 2131689537;
		public static final int crop_image = 2131689736;
		public static final int done_cancel_bar = 2131689735;
		public static final int image = 2131689683;
		public static final int never = 2131689538;
		public static final int pick_image = 2131690273;
		public static final int progress = 2131689803;
		public static final int take_image = 2131690274;
	}
	public static final class layout
	{
		public static final int a_main = 2130968592;
		public static final int crop__activity_crop = 2130968646;
		public static final int crop__layout_done_cancel = 2130968647;
	}
	public static final class menu
	{
		public static final int m_image = 2131820556;
	}
	public static final class string
	{
		public static final int app_name = 2131230798;
		public static final int crop__cancel = 2131230771;
		public static final int crop__done = 2131230772;
		public static final int crop__pick_error = 2131230773;
		public static final int crop__saving = 2131230774;
		public static final int crop__wait = 2131230775;
		public static final int error_cannot_obtain_image = 2131230881;
		public static final int error_cannot_pick_image = 2131230882;
		public static final int error_cannot_take_image = 2131230883;
		public static final int error_no_camera_application = 2131230886;
		public static final int error_no_gallery_application = 2131230887;
		public static final int error_please_plug_sd_card = 2131230891;
		public static final int error_process_image = 2131230892;
	}
	public static final class style
	{
		public static final int AppTheme = 2131427387;
		public static final int Crop = 2131427547;
		public static final int Crop_ActionButton = 2131427548;
		public static final int Crop_ActionButtonText = 2131427549;
		public static final int Crop_ActionButtonText_Cancel = 2131427550;
		public static final int Crop_ActionButtonText_Done = 2131427551;
		public static final int Crop_DoneCancelBar = 2131427552;
	}
	public static final class styleable
	{
		public static final int[] CropImageView = { 2130772217, 2130772218, 2130772219, 2130772220 };
		public static final int CropImageView_highlightColor = 0;
		public static final int CropImageView_showCircle = 2;
		public static final int CropImageView_showHandles = 3;
		public static final int CropImageView_showThirds = 1;
	}
}
