package de.ixmevex.locationkit;

public final class R {
	public static final class xml {
		public static final int customlocations=0x7f140003;
	}
	public static final class styleable {
		/** 
		 Attributes that specify the custom Font files (.ttf) and associated
		        font weight and style values that should be associated with the Font.
		        
		        Note: This API is identical to <code>FontFamilyFont</code> but must be kept as separate API.
		         <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #FontFamilyFont_font de.ixmevex.locationkit:font}</code></td><td>Attribute that specifies the location of the font file within the font family directory.</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td>Attribute that specifies the location of the font file within the font family directory.</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td>Attribute that specifies the style of the file (italic / upright).</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_fontStyle de.ixmevex.locationkit:fontStyle}</code></td><td>Attribute that specifies the style of the file (italic / upright).</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td>Attribute that specifies the weight indicating the boldness of the file.</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_fontWeight de.ixmevex.locationkit:fontWeight}</code></td><td>Attribute that specifies the weight indicating the boldness of the file.</td></tr>
		 </table>
		 @see #FontFamilyFont_android_font
		 @see #FontFamilyFont_android_fontStyle
		 @see #FontFamilyFont_android_fontWeight
		 @see #FontFamilyFont_font
		 @see #FontFamilyFont_fontStyle
		 @see #FontFamilyFont_fontWeight
		 */
		public static final int[] FontFamilyFont={
			0x01010532, 0x01010533, 0x0101053f, 0x7f0400d8,
			0x7f0400e0, 0x7f0400e1
		};
		/** <p>This symbol is the offset where the {@link android.R.attr#android_font}
		attribute's value can be found in the {@link #FontFamilyFont} array.


		<p>Must be a reference to another
		resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute
		in the form "<code>?[package:][type:]name</code>".
		@attr name android:font
		@see android.R.styleable#FontFamily_android_font
		*/
		public static final int FontFamilyFont_android_font=0;
		/** <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
		attribute's value can be found in the {@link #FontFamilyFont} array.


		<p>May be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		<tr><td><code>normal</code></td><td>0</td><td> </td></tr>
		<tr><td><code>italic</code></td><td>1</td><td> </td></tr>
		</table>
		@attr name android:fontStyle
		@see android.R.styleable#FontFamily_android_fontStyle
		*/
		public static final int FontFamilyFont_android_fontStyle=2;
		/** <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
		attribute's value can be found in the {@link #FontFamilyFont} array.


		<p>Must be an integer value.
		@attr name android:fontWeight
		@see android.R.styleable#FontFamily_android_fontWeight
		*/
		public static final int FontFamilyFont_android_fontWeight=1;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#font}
		attribute's value can be found in the {@link #FontFamilyFont} array.


		<p>Must be a reference to another
		resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute
		in the form "<code>?[package:][type:]name</code>".
		@attr name de.ixmevex.locationkit:font
		*/
		public static final int FontFamilyFont_font=3;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontStyle}
		attribute's value can be found in the {@link #FontFamilyFont} array.


		<p>May be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		<tr><td><code>normal</code></td><td>0</td><td> </td></tr>
		<tr><td><code>italic</code></td><td>1</td><td> </td></tr>
		</table>
		@attr name de.ixmevex.locationkit:fontStyle
		*/
		public static final int FontFamilyFont_fontStyle=4;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontWeight}
		attribute's value can be found in the {@link #FontFamilyFont} array.


		<p>Must be an integer value.
		@attr name de.ixmevex.locationkit:fontWeight
		*/
		public static final int FontFamilyFont_fontWeight=5;
		/** 
		 Attributes to specify the Font Provider following the Font Provider APIs.
		        
		        Note: This API is identical to <code>FontFamily</code> but must be kept as separate API.
		         <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderAuthority de.ixmevex.locationkit:fontProviderAuthority}</code></td><td> The authority of the Font Provider to be used for the request.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderCerts de.ixmevex.locationkit:fontProviderCerts}</code></td><td> Must be the resource name of the array in res/array folder which contains a list of base64
		            encoded sha256 array for fonts, or one array for one font.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy de.ixmevex.locationkit:fontProviderFetchStrategy}</code></td><td>Attribute whose value can be either blocking, async or blockingWithTimeout:</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout de.ixmevex.locationkit:fontProviderFetchTimeout}</code></td><td> The amount of time to wait for when using blockingWithTimeout strategy.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderPackage de.ixmevex.locationkit:fontProviderPackage}</code></td><td> The package of the Font Provider to be used for the request.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderQuery de.ixmevex.locationkit:fontProviderQuery}</code></td><td> The query to be sent over to the Font Provider.</td></tr>
		 </table>
		 @see #FontFamily_fontProviderAuthority
		 @see #FontFamily_fontProviderCerts
		 @see #FontFamily_fontProviderFetchStrategy
		 @see #FontFamily_fontProviderFetchTimeout
		 @see #FontFamily_fontProviderPackage
		 @see #FontFamily_fontProviderQuery
		 */
		public static final int[] FontFamily={
			0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd,
			0x7f0400de, 0x7f0400df
		};
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontProviderAuthority}
		attribute's value can be found in the {@link #FontFamily} array.


		<p>Must be a string value, such as "<code>sans-serif</code>".
		@attr name de.ixmevex.locationkit:fontProviderAuthority
		*/
		public static final int FontFamily_fontProviderAuthority=0;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontProviderCerts}
		attribute's value can be found in the {@link #FontFamily} array.


		<p>Must be a reference to another
		resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute
		in the form "<code>?[package:][type:]name</code>".
		@attr name de.ixmevex.locationkit:fontProviderCerts
		*/
		public static final int FontFamily_fontProviderCerts=1;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontProviderFetchStrategy}
		attribute's value can be found in the {@link #FontFamily} array.


		<p>May be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		<tr><td><code>blocking</code></td><td>0</td><td> Fetch the font, blocking the current
                    thread as long as necessary</td></tr>
		<tr><td><code>async</code></td><td>1</td><td> Fetch the font asyncronously. The TextView will immediately display with a fallback
                    font, then switch to the requested font when it's returned. WARNING: this can cause
                    "flickering" as the font swaps. If the text is selectable, the selection will be reset</td></tr>
		<tr><td><code>blockingWithTimeout</code></td><td>2</td><td>Fetch the font, blocking the current thread but only
                    until the given timeout. If the font is not retrieved, the system will fall back to the system default.
                    The font will be loaded in the background until it is completely retrieved, so that the system can
                    download asynchronously an put font on memory cache in order to save time for later call.
        </td></tr>
		</table>
		@attr name de.ixmevex.locationkit:fontProviderFetchStrategy
		*/
		public static final int FontFamily_fontProviderFetchStrategy=2;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontProviderFetchTimeout}
		attribute's value can be found in the {@link #FontFamily} array.


		<p>May be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		<tr><td><code>forever</code></td><td>-1</td><td> </td></tr>
		</table>
		<p>Must be an integer value, such as "<code>100</code>".
		@attr name de.ixmevex.locationkit:fontProviderFetchTimeout
		*/
		public static final int FontFamily_fontProviderFetchTimeout=3;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontProviderPackage}
		attribute's value can be found in the {@link #FontFamily} array.


		<p>Must be a string value, such as "<code>sans-serif</code>".
		@attr name de.ixmevex.locationkit:fontProviderPackage
		*/
		public static final int FontFamily_fontProviderPackage=4;
		/** <p>This symbol is the offset where the {@link de.ixmevex.locationkit.R.attr#fontProviderQuery}
		attribute's value can be found in the {@link #FontFamily} array.


		<p>Must be a string value, such as "<code>sans-serif</code>".
		@attr name de.ixmevex.locationkit:fontProviderQuery
		*/
		public static final int FontFamily_fontProviderQuery=5;
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification=0x7f12012c;
		public static final int TextAppearance_Compat_Notification_Info=0x7f12012d;
		public static final int TextAppearance_Compat_Notification_Line2=0x7f12012f;
		public static final int TextAppearance_Compat_Notification_Time=0x7f120132;
		public static final int TextAppearance_Compat_Notification_Title=0x7f120134;
		public static final int Widget_Compat_NotificationActionContainer=0x7f1201ba;
		public static final int Widget_Compat_NotificationActionText=0x7f1201bb;
	}
	public static final class string {
		public static final int status_bar_notification_info_overflow=0x7f110708;
	}
	public static final class layout {
		public static final int notification_action=0x7f0c0146;
		public static final int notification_action_tombstone=0x7f0c0147;
		public static final int notification_template_custom_big=0x7f0c014e;
		public static final int notification_template_icon_group=0x7f0c014f;
		public static final int notification_template_part_chronometer=0x7f0c0153;
		public static final int notification_template_part_time=0x7f0c0154;
	}
	public static final class integer {
		public static final int status_bar_notification_info_maxnum=0x7f0b0016;
	}
	public static final class id {
		public static final int action_container=0x7f0a0010;
		public static final int action_divider=0x7f0a0012;
		public static final int action_image=0x7f0a0013;
		public static final int action_text=0x7f0a001a;
		public static final int actions=0x7f0a001b;
		public static final int async=0x7f0a0023;
		public static final int blocking=0x7f0a0029;
		public static final int chronometer=0x7f0a00b0;
		public static final int forever=0x7f0a0126;
		public static final int icon=0x7f0a01a1;
		public static final int icon_group=0x7f0a01a2;
		public static final int info=0x7f0a021d;
		public static final int italic=0x7f0a0224;
		public static final int line1=0x7f0a028f;
		public static final int line3=0x7f0a0290;
		public static final int normal=0x7f0a03a1;
		public static final int notification_background=0x7f0a03a3;
		public static final int notification_main_column=0x7f0a03a4;
		public static final int notification_main_column_container=0x7f0a03a5;
		public static final int right_icon=0x7f0a0405;
		public static final int right_side=0x7f0a0406;
		public static final int tag_transition_group=0x7f0a0455;
		public static final int text=0x7f0a0457;
		public static final int text2=0x7f0a0458;
		public static final int time=0x7f0a05e6;
		public static final int title=0x7f0a05e8;
	}
	public static final class drawable {
		public static final int notification_action_background=0x7f080282;
		public static final int notification_bg=0x7f080283;
		public static final int notification_bg_low=0x7f080284;
		public static final int notification_bg_low_normal=0x7f080285;
		public static final int notification_bg_low_pressed=0x7f080286;
		public static final int notification_bg_normal=0x7f080287;
		public static final int notification_bg_normal_pressed=0x7f080288;
		public static final int notification_icon_background=0x7f080289;
		public static final int notification_template_icon_bg=0x7f08028a;
		public static final int notification_template_icon_low_bg=0x7f08028b;
		public static final int notification_tile_bg=0x7f08028c;
		public static final int notify_panel_notification_icon_bg=0x7f08028d;
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material=0x7f070063;
		public static final int compat_button_inset_vertical_material=0x7f070064;
		public static final int compat_button_padding_horizontal_material=0x7f070065;
		public static final int compat_button_padding_vertical_material=0x7f070066;
		public static final int compat_control_corner_material=0x7f070067;
		public static final int notification_action_icon_size=0x7f0700d8;
		public static final int notification_action_text_size=0x7f0700d9;
		public static final int notification_big_circle_margin=0x7f0700da;
		public static final int notification_content_margin_start=0x7f0700db;
		public static final int notification_large_icon_height=0x7f0700dc;
		public static final int notification_large_icon_width=0x7f0700dd;
		public static final int notification_main_column_padding_top=0x7f0700de;
		public static final int notification_media_narrow_margin=0x7f0700df;
		public static final int notification_right_icon_size=0x7f0700e0;
		public static final int notification_right_side_padding_top=0x7f0700e1;
		public static final int notification_small_icon_background_padding=0x7f0700e2;
		public static final int notification_small_icon_size_as_large=0x7f0700e3;
		public static final int notification_subtext_size=0x7f0700e4;
		public static final int notification_top_pad=0x7f0700e5;
		public static final int notification_top_pad_large_text=0x7f0700e6;
	}
	public static final class color {
		public static final int notification_action_color_filter=0x7f060086;
		public static final int notification_icon_bg_color=0x7f060087;
		public static final int ripple_material_light=0x7f060095;
		public static final int secondary_text_default_material_light=0x7f06009a;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs=0x7f050000;
	}
	public static final class attr {
		/** 
         <p>Must be a reference to another
		        resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute
		        in the form "<code>?[package:][type:]name</code>".
		         @attr ref de.ixmevex.locationkit:font
		 */
		public static final int font=0x7f0400d8;
		/**  Reference to an array resource that will populate a list of GMS service
            certificates.
		         @attr ref de.ixmevex.locationkit:fontProviderCerts
		 */
		public static final int fontProviderCerts=0x7f0400db;
		/**  The authority of the Font Provider to be used for the request.
		         @attr ref de.ixmevex.locationkit:fontProviderAuthority
		 */
		public static final int fontProviderAuthority=0x7f0400da;
		/**  The package of the Font Provider to be used for the request.
		         @attr ref de.ixmevex.locationkit:fontProviderPackage
		 */
		public static final int fontProviderPackage=0x7f0400de;
		/**  The amount of time to wait for when using blockingWithTimeout strategy.
		         @attr ref de.ixmevex.locationkit:fontProviderFetchTimeout
		 */
		public static final int fontProviderFetchTimeout=0x7f0400dd;
		/** 
         <p>Must be an integer value.
		         @attr ref de.ixmevex.locationkit:fontWeight
		 */
		public static final int fontWeight=0x7f0400e1;
		/**  The query to be sent over to the Font Provider.
		         @attr ref de.ixmevex.locationkit:fontProviderQuery
		 */
		public static final int fontProviderQuery=0x7f0400df;
		/** 
         <p>May be one of the following constant values: normal (0), italic (1).
		         @attr ref de.ixmevex.locationkit:fontStyle
		 */
		public static final int fontStyle=0x7f0400e0;
		/**  The strategy to be used for fetching the font. 
         <p>May be one of the following constant values.</p>
		        <table>
		        <colgroup align="left" />
		        <colgroup align="left" />
		        <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		        <tr><td><code>blocking</code></td><td>0</td><td> Fetch the font, blocking the current
		                    thread as long as necessary</td></tr>
		        <tr><td><code>async</code></td><td>1</td><td> Fetch the font asyncronously. The TextView will immediately display with a fallback
		                    font, then switch to the requested font when it's returned. WARNING: this can cause
		                    "flickering" as the font swaps. If the text is selectable, the selection will be reset</td></tr>
		        <tr><td><code>blockingWithTimeout</code></td><td>2</td><td>Fetch the font, blocking the current thread but only
		                    until the given timeout. If the font is not retrieved, the system will fall back to the system default.
		                    The font will be loaded in the background until it is completely retrieved, so that the system can
		                    download asynchronously an put font on memory cache in order to save time for later call.
		        </td></tr>
		        </table>
		         @attr ref de.ixmevex.locationkit:fontProviderFetchStrategy
		 */
		public static final int fontProviderFetchStrategy=0x7f0400dc;
	}
}
