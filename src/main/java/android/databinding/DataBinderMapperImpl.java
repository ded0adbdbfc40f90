/*
 * Converts between layout resource ids, the string tags stored on inflated root views, and binding
 * objects. getDataBinder takes an id and a root view. It checks that the view's tag is the
 * "layout/<name>_0" string expected for that id, then builds the matching binding class around the
 * view. getLayoutId goes the other way, from such a tag string back to an id. For each layout,
 * both switches use the same R constant, so they must be edited together. convertBrIdToString
 * turns a small integer into a property name by indexing a two-entry static array, and the class
 * keeps no other state.
 */
package android.databinding;

import android.view.View;

import cn.welbenix.base.databinding.ActivityBaseComBinding;
import cn.welbenix.base.databinding.ActivityBaseLceComBinding;
import cn.welbenix.base.databinding.ActivityCameraComBinding;
import cn.welbenix.base.databinding.ActivityPreviewBinding;
import cn.welbenix.base.databinding.ActivityRefreshBinding;
import cn.welbenix.base.databinding.ActivityWebviewBinding;
import cn.welbenix.base.databinding.FragmentBaseLceComBinding;
import cn.welbenix.video.databinding.ActivityAboutUsBinding;
import cn.welbenix.video.databinding.ActivityChatListBinding;
import cn.welbenix.video.databinding.ActivityHomePageBinding;
import cn.welbenix.video.databinding.ActivityHopefulMoreBinding;
import cn.welbenix.video.databinding.ActivityInteractionMessageBinding;
import cn.welbenix.video.databinding.ActivityMainVideoBinding;
import cn.welbenix.video.databinding.ActivityMineSettingBinding;
import cn.welbenix.video.databinding.ActivityMusiclistBinding;
import cn.welbenix.video.databinding.ActivityMyFansAndAttentionBinding;
import cn.welbenix.video.databinding.ActivityReportListBinding;
import cn.welbenix.video.databinding.ActivityScriptDetailsBinding;
import cn.welbenix.video.databinding.ActivitySettingBinding;
import cn.welbenix.video.databinding.ActivitySplashBinding;
import cn.welbenix.video.databinding.ActivitySuggestionsBinding;
import cn.welbenix.video.databinding.ActivityVideoBlackListBinding;
import cn.welbenix.video.databinding.ActivityVideoFullWebViewBinding;
import cn.welbenix.video.databinding.ActivityVideoListBinding;
import cn.welbenix.video.databinding.ActivityVideoPlayerBinding;
import cn.welbenix.video.databinding.ActivityVideoWebViewBinding;
import cn.welbenix.video.databinding.FragmentHomePageScriptBinding;
import cn.welbenix.video.databinding.FragmentHomePageVideoBinding;
import cn.welbenix.video.databinding.FragmentHopefulMorelistBinding;
import cn.welbenix.video.databinding.FragmentHopefulRecommendBinding;
import cn.welbenix.video.databinding.FragmentInteractionMessageBinding;
import cn.welbenix.video.databinding.FragmentRecommendBinding;
import cn.welbenix.video.databinding.IncludeVpMainBinding;
import cn.welbenix.video.databinding.ItemCommentMessageBinding;
import cn.welbenix.video.databinding.ItemFansMessageBinding;
import cn.welbenix.video.databinding.ItemMusicBinding;
import cn.welbenix.video.databinding.ItemMusicEmptyBinding;
import cn.welbenix.video.databinding.ItemMusicNetErrorBinding;
import cn.welbenix.video.databinding.ItemMyFansBinding;
import cn.welbenix.video.databinding.ItemPraiseMessageBinding;
import cn.welbenix.video.databinding.ItemSuggestionsAddBinding;
import cn.welbenix.video.databinding.ItemSuggestionsBinding;
import cn.welbenix.video.databinding.ShortVideoFragmentListBinding;
import cn.welbenix.video.databinding.ShortVideoHomePageActivityBinding;
import cn.welbenix.video.databinding.ShortvideoActivityDetailsBinding;
import cn.welbenix.video.databinding.SocialActivityHomePageThemeListBinding;
import cn.welbenix.video.databinding.SocialActivityVideoCategoryBinding;
import cn.welbenix.video.databinding.SocialFragmentHomePageThemeSquareBinding;
import cn.welbenix.video.databinding.VideoActivityImmersionPlayListBinding;
import cn.welbenix.video.databinding.VideoActivityShortVideoCoverPickBinding;
import cn.welbenix.video.databinding.VideoActivityShortVideoPublishActivityBinding;

import com.welbenix.videoformation.databinding.ActivityVideoCropBinding;
import com.welbenix.videoformation.databinding.ActivityVideoEditBinding;
import com.welbenix.videoformation.databinding.ActivityVideoRecordBinding;
import com.teltavo.login.databinding.ActivityBindPhoneBinding;
import com.teltavo.login.databinding.ActivityLoginBinding;
import com.teltavo.login.databinding.ActivityLoginVCodeBinding;
import com.teltavo.login.databinding.ActivityResetPwdBinding;

/**
 * Every lookup here is a fixed switch or an array index, and the class has no instance fields, so
 * any two instances give the same answers.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to set up: the lookups read only constants and the static array in InnerBrLookup.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Picks a case by layoutId alone and only then reads the view's tag, so an id with no case
   * returns null at the end without reading the tag, even on an untagged view. Inside a case there
   * are three outcomes: no tag throws RuntimeException, a tag equal to the case's literal returns
   * a new binding, and any other tag throws IllegalArgumentException. For example, the
   * activity_splash id with tag "layout/activity_splash_0" yields an ActivitySplashBinding. The
   * same id with tag "layout/activity_home_page_0" throws rather than building the home page
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels come from three R classes (com.qiuhuo.video.R, jiguang.chat.R and
    // cn.welbenix.video.R) in one switch. Java requires each label to be a compile-time constant
    // and rejects duplicate values, so two of these constants can never resolve to the same id
    // while this compiles.
    switch(layoutId) {
      // Cases are ordered alphabetically by layout name, not grouped by R class, so the class
      // prefix must be read on each case. Order has no effect on behaviour because every block
      // ends in a return or a throw. Each block repeats the same read, check and build shape, so a
      // new layout needs its own full block.
      case com.qiuhuo.video.R.layout.activity_about_us:
        {
          // The tag is read once into a local, so the null check, the comparison and the error
          // message all see the same value.
          final Object tag = view.getTag();
          // A missing tag gets a plain RuntimeException, while a tag that is present but wrong
          // gets IllegalArgumentException below, with a different message.
          // IllegalArgumentException is itself a RuntimeException, so catching RuntimeException
          // catches both.
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The literal is the receiver of equals, so the tag may be any Object. A non-String tag,
          // or a String that differs in case or suffix such as "layout/activity_about_us_1", fails
          // the match here and reaches the throw instead of causing a different exception.
          if ("layout/activity_about_us_0".equals(tag)) {
            // The bindingComponent and view passed in go straight to the binding constructor; this
            // method adds nothing else to the new object.
            return new ActivityAboutUsBinding(bindingComponent, view);
          }
          // Concatenation calls the tag's toString, so for a String tag the message ends with that
          // tag exactly, for example "Received: layout/activity_about_us_1".
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
      // The id is read from jiguang.chat.R, while the binding class is imported from
      // cn.welbenix.base.databinding. This case is the only link between the two names, so renaming
      // or moving the layout means changing the constant, the tag literal, the message and the
      // getLayoutId entry together.
      case jiguang.chat.R.layout.activity_base_com:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_base_com_0".equals(tag)) {
            return new ActivityBaseComBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_com is invalid. Received: " + tag);
        }
      // activity_base_com and activity_base_lce_com are separate cases with separate tags. Because
      // the match is exact, a view tagged "layout/activity_base_com_0" but passed with this id
      // reaches the throw at the end of this block.
      case jiguang.chat.R.layout.activity_base_lce_com:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_base_lce_com_0".equals(tag)) {
            return new ActivityBaseLceComBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_lce_com is invalid. Received: " + tag);
        }
      // The id is read from cn.welbenix.video.R and the binding comes from
      // com.teltavo.login.databinding. As with other cross-package cases, all four places that name
      // this layout must change together.
      case cn.welbenix.video.R.layout.activity_bind_phone:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_bind_phone_0".equals(tag)) {
            return new ActivityBindPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
        }
      case jiguang.chat.R.layout.activity_camera_com:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_camera_com_0".equals(tag)) {
            return new ActivityCameraComBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_com is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_chat_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_chat_list_0".equals(tag)) {
            return new ActivityChatListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_list is invalid. Received: " + tag);
        }
      // This layout and the fragment_home_page_script and fragment_home_page_video layouts share a
      // home_page segment, but each has its own id and its own tag, and none of them accepts
      // another's tag.
      case com.qiuhuo.video.R.layout.activity_home_page:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_home_page_0".equals(tag)) {
            return new ActivityHomePageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_page is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_hopeful_more:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_hopeful_more_0".equals(tag)) {
            return new ActivityHopefulMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_hopeful_more is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_interaction_message:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_interaction_message_0".equals(tag)) {
            return new ActivityInteractionMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_interaction_message is invalid. Received: " + tag);
        }
      // Like activity_login_v_code just below, this id comes from the R class used for the other
      // login layouts rather than the one used by most cases. Its binding class comes from the
      // login binding package.
      case cn.welbenix.video.R.layout.activity_login:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
      // The layout name keeps v_code as its own segment even though the binding class is
      // ActivityLoginVCodeBinding. The tag must use the underscored layout name,
      // "layout/activity_login_v_code_0", not the class spelling.
      case cn.welbenix.video.R.layout.activity_login_v_code:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_login_v_code_0".equals(tag)) {
            return new ActivityLoginVCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_v_code is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_main_video:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_main_video_0".equals(tag)) {
            return new ActivityMainVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_video is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_mine_setting:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_mine_setting_0".equals(tag)) {
            return new ActivityMineSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_setting is invalid. Received: " + tag);
        }
      // This layout name writes musiclist as one word, so the accepted tag is
      // "layout/activity_musiclist_0"; "layout/activity_music_list_0" would throw.
      case com.qiuhuo.video.R.layout.activity_musiclist:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_musiclist_0".equals(tag)) {
            return new ActivityMusiclistBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_musiclist is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_my_fans_and_attention:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_my_fans_and_attention_0".equals(tag)) {
            return new ActivityMyFansAndAttentionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_fans_and_attention is invalid. Received: " + tag);
        }
      // Round trip: getLayoutId("layout/activity_preview_0") returns exactly the constant this
      // case switches on, so passing that result back here with the same tagged view yields an
      // ActivityPreviewBinding.
      case jiguang.chat.R.layout.activity_preview:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
      case jiguang.chat.R.layout.activity_refresh:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_refresh_0".equals(tag)) {
            return new ActivityRefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_refresh is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_report_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_report_list_0".equals(tag)) {
            return new ActivityReportListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_list is invalid. Received: " + tag);
        }
      case cn.welbenix.video.R.layout.activity_reset_pwd:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_reset_pwd_0".equals(tag)) {
            return new ActivityResetPwdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_script_details:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_script_details_0".equals(tag)) {
            return new ActivityScriptDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_details is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_setting:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
      // A tag from another layout, such as "layout/activity_setting_0" on a view passed with the
      // splash id, is not redirected to that layout's case; it throws here.
      case com.qiuhuo.video.R.layout.activity_splash:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_suggestions:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_suggestions_0".equals(tag)) {
            return new ActivitySuggestionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_suggestions is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_video_black_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_black_list_0".equals(tag)) {
            return new ActivityVideoBlackListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_black_list is invalid. Received: " + tag);
        }
      // The id is read from cn.welbenix.video.R and the binding comes from
      // com.welbenix.videoformation.databinding. Keep this case in step with the
      // "layout/activity_video_crop_0" entry in getLayoutId.
      case cn.welbenix.video.R.layout.activity_video_crop:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_crop_0".equals(tag)) {
            return new ActivityVideoCropBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_crop is invalid. Received: " + tag);
        }
      // The id and the binding source match the crop layout above. getLayoutId returns this same
      // constant for "layout/activity_video_edit_0".
      case cn.welbenix.video.R.layout.activity_video_edit:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_edit_0".equals(tag)) {
            return new ActivityVideoEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_edit is invalid. Received: " + tag);
        }
      // activity_video_full_web_view, activity_video_web_view and activity_webview are three
      // distinct cases with three distinct tags and binding classes. A view inflated from one
      // cannot be bound under another's id.
      case com.qiuhuo.video.R.layout.activity_video_full_web_view:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_full_web_view_0".equals(tag)) {
            return new ActivityVideoFullWebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_full_web_view is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_video_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_list_0".equals(tag)) {
            return new ActivityVideoListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_list is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_video_player:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_player_0".equals(tag)) {
            return new ActivityVideoPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
      // This id uses the same R class as the crop and edit cases, and its binding class comes from
      // the same package as theirs.
      case cn.welbenix.video.R.layout.activity_video_record:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_record_0".equals(tag)) {
            return new ActivityVideoRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_record is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.activity_video_web_view:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_video_web_view_0".equals(tag)) {
            return new ActivityVideoWebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_web_view is invalid. Received: " + tag);
        }
      case jiguang.chat.R.layout.activity_webview:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
      // Differs from activity_base_lce_com only in the prefix. Each tag is checked only against
      // its own case, so inflating one of these layouts and passing the other's id throws.
      case jiguang.chat.R.layout.fragment_base_lce_com:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_base_lce_com_0".equals(tag)) {
            return new FragmentBaseLceComBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_lce_com is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.fragment_home_page_script:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_home_page_script_0".equals(tag)) {
            return new FragmentHomePageScriptBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page_script is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.fragment_home_page_video:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_home_page_video_0".equals(tag)) {
            return new FragmentHomePageVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page_video is invalid. Received: " + tag);
        }
      // fragment_hopeful_morelist is a different layout from activity_hopeful_more, and the tag
      // must spell morelist as one word.
      case com.qiuhuo.video.R.layout.fragment_hopeful_morelist:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_hopeful_morelist_0".equals(tag)) {
            return new FragmentHopefulMorelistBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hopeful_morelist is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.fragment_hopeful_recommend:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_hopeful_recommend_0".equals(tag)) {
            return new FragmentHopefulRecommendBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hopeful_recommend is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.fragment_interaction_message:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_interaction_message_0".equals(tag)) {
            return new FragmentInteractionMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interaction_message is invalid. Received: " + tag);
        }
      // fragment_recommend and fragment_hopeful_recommend are independent cases.
      // "layout/fragment_hopeful_recommend_0" under this id throws, because equals does not match
      // part of a string.
      case com.qiuhuo.video.R.layout.fragment_recommend:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_recommend_0".equals(tag)) {
            return new FragmentRecommendBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
        }
      // The include layout's tag has the same "layout/<name>_0" form as the activity and fragment
      // layouts, so it is checked the same way. Its id and its getLayoutId entry use the same R
      // class.
      case cn.welbenix.video.R.layout.include_vp_main:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/include_vp_main_0".equals(tag)) {
            return new IncludeVpMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_vp_main is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.item_comment_message:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_comment_message_0".equals(tag)) {
            return new ItemCommentMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_message is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.item_fans_message:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_fans_message_0".equals(tag)) {
            return new ItemFansMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_fans_message is invalid. Received: " + tag);
        }
      // item_music, item_music_empty and item_music_net_error are three independent cases. With
      // exact equality, "layout/item_music_empty_0" under the item_music id throws instead of
      // building an ItemMusicBinding.
      case com.qiuhuo.video.R.layout.item_music:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_music_0".equals(tag)) {
            return new ItemMusicBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_music is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.item_music_empty:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_music_empty_0".equals(tag)) {
            return new ItemMusicEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_music_empty is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.item_music_net_error:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_music_net_error_0".equals(tag)) {
            return new ItemMusicNetErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_music_net_error is invalid. Received: " + tag);
        }
      // item_my_fans is unrelated in this table to activity_my_fans_and_attention; each accepts
      // only its own tag.
      case com.qiuhuo.video.R.layout.item_my_fans:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_my_fans_0".equals(tag)) {
            return new ItemMyFansBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_fans is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.item_praise_message:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_praise_message_0".equals(tag)) {
            return new ItemPraiseMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_praise_message is invalid. Received: " + tag);
        }
      // item_suggestions and item_suggestions_add are matched separately. A view tagged
      // "layout/item_suggestions_add_0" with this id throws rather than building
      // ItemSuggestionsBinding.
      case com.qiuhuo.video.R.layout.item_suggestions:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_suggestions_0".equals(tag)) {
            return new ItemSuggestionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_suggestions is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.item_suggestions_add:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/item_suggestions_add_0".equals(tag)) {
            return new ItemSuggestionsAddBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_suggestions_add is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.short_video_fragment_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/short_video_fragment_list_0".equals(tag)) {
            return new ShortVideoFragmentListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for short_video_fragment_list is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.short_video_home_page_activity:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/short_video_home_page_activity_0".equals(tag)) {
            return new ShortVideoHomePageActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for short_video_home_page_activity is invalid. Received: " + tag);
        }
      // Spelled shortvideo without an underscore, unlike the short_video_ layouts just above. The
      // tag literal must keep that spelling, "layout/shortvideo_activity_details_0", both here and
      // in getLayoutId.
      case com.qiuhuo.video.R.layout.shortvideo_activity_details:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/shortvideo_activity_details_0".equals(tag)) {
            return new ShortvideoActivityDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shortvideo_activity_details is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.social_activity_home_page_theme_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/social_activity_home_page_theme_list_0".equals(tag)) {
            return new SocialActivityHomePageThemeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for social_activity_home_page_theme_list is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.social_activity_video_category:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/social_activity_video_category_0".equals(tag)) {
            return new SocialActivityVideoCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for social_activity_video_category is invalid. Received: " + tag);
        }
      // The id is read from cn.welbenix.video.R, even though the neighbouring social_* layouts use
      // com.qiuhuo.video.R. The tag literal is what getLayoutId maps back to this same constant.
      case cn.welbenix.video.R.layout.social_fragment_home_page_theme_square:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/social_fragment_home_page_theme_square_0".equals(tag)) {
            return new SocialFragmentHomePageThemeSquareBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for social_fragment_home_page_theme_square is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.video_activity_immersion_play_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/video_activity_immersion_play_list_0".equals(tag)) {
            return new VideoActivityImmersionPlayListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_activity_immersion_play_list is invalid. Received: " + tag);
        }
      case com.qiuhuo.video.R.layout.video_activity_short_video_cover_pick:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/video_activity_short_video_cover_pick_0".equals(tag)) {
            return new VideoActivityShortVideoCoverPickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_activity_short_video_cover_pick is invalid. Received: " + tag);
        }
      // Last case; adding a layout means another full block here plus a matching entry in
      // getLayoutId.
      case com.qiuhuo.video.R.layout.video_activity_short_video_publish_activity:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/video_activity_short_video_publish_activity_0".equals(tag)) {
            return new VideoActivityShortVideoPublishActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_activity_short_video_publish_activity is invalid. Received: " + tag);
        }
    }
    // Reached only when layoutId matches no case, since every case above returns or throws. The
    // result is null rather than an exception, so callers must check for null. The view and its
    // tag are not examined on this path.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for every input, including ids that the single-view overload handles; no
    // binding here is built from an array of views.
    return null;
  }

  /**
   * Inverse of the switch in getDataBinder: the tag string a case there accepts maps here to the
   * constant that case switches on. Returns 0 when the tag is null or not listed. For example,
   * "layout/item_music_0" returns the item_music constant. "layout/item_music" without the _0
   * suffix, or "Layout/item_music_0" with different case, returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Needed because a switch on a null String throws NullPointerException; with this check a null
    // tag gives 0, like an unknown one.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so the result does not depend on the
    // order of the labels below, which differs from the order of cases in getDataBinder. Two
    // identical labels would not compile.
    switch(tag) {
      case "layout/item_praise_message_0":
        return com.qiuhuo.video.R.layout.item_praise_message;
      case "layout/fragment_interaction_message_0":
        return com.qiuhuo.video.R.layout.fragment_interaction_message;
      case "layout/activity_setting_0":
        return com.qiuhuo.video.R.layout.activity_setting;
      case "layout/activity_script_details_0":
        return com.qiuhuo.video.R.layout.activity_script_details;
      case "layout/video_activity_immersion_play_list_0":
        return com.qiuhuo.video.R.layout.video_activity_immersion_play_list;
      // jiguang.chat.R is used here, matching the activity_camera_com case above, even though the
      // binding class lives in cn.welbenix.base.databinding.
      case "layout/activity_camera_com_0":
        return jiguang.chat.R.layout.activity_camera_com;
      // cn.welbenix.video.R is used here, matching the case above that builds the videoformation
      // crop binding.
      case "layout/activity_video_crop_0":
        return cn.welbenix.video.R.layout.activity_video_crop;
      case "layout/activity_video_edit_0":
        return cn.welbenix.video.R.layout.activity_video_edit;
      case "layout/activity_base_com_0":
        return jiguang.chat.R.layout.activity_base_com;
      case "layout/activity_video_list_0":
        return com.qiuhuo.video.R.layout.activity_video_list;
      case "layout/fragment_hopeful_recommend_0":
        return com.qiuhuo.video.R.layout.fragment_hopeful_recommend;
      case "layout/short_video_home_page_activity_0":
        return com.qiuhuo.video.R.layout.short_video_home_page_activity;
      // Returns the same constant that the activity_video_record case switches on, from the R
      // class shared with the crop and edit entries.
      case "layout/activity_video_record_0":
        return cn.welbenix.video.R.layout.activity_video_record;
      case "layout/activity_suggestions_0":
        return com.qiuhuo.video.R.layout.activity_suggestions;
      case "layout/activity_my_fans_and_attention_0":
        return com.qiuhuo.video.R.layout.activity_my_fans_and_attention;
      case "layout/item_music_net_error_0":
        return com.qiuhuo.video.R.layout.item_music_net_error;
      case "layout/shortvideo_activity_details_0":
        return com.qiuhuo.video.R.layout.shortvideo_activity_details;
      case "layout/activity_video_black_list_0":
        return com.qiuhuo.video.R.layout.activity_video_black_list;
      case "layout/short_video_fragment_list_0":
        return com.qiuhuo.video.R.layout.short_video_fragment_list;
      case "layout/activity_report_list_0":
        return com.qiuhuo.video.R.layout.activity_report_list;
      case "layout/fragment_home_page_video_0":
        return com.qiuhuo.video.R.layout.fragment_home_page_video;
      case "layout/activity_reset_pwd_0":
        return cn.welbenix.video.R.layout.activity_reset_pwd;
      // cn.welbenix.video.R is used here for the login layouts, matching the cases above that build
      // the com.teltavo.login bindings.
      case "layout/activity_login_0":
        return cn.welbenix.video.R.layout.activity_login;
      case "layout/activity_home_page_0":
        return com.qiuhuo.video.R.layout.activity_home_page;
      case "layout/social_activity_video_category_0":
        return com.qiuhuo.video.R.layout.social_activity_video_category;
      case "layout/activity_hopeful_more_0":
        return com.qiuhuo.video.R.layout.activity_hopeful_more;
      case "layout/activity_interaction_message_0":
        return com.qiuhuo.video.R.layout.activity_interaction_message;
      case "layout/item_music_empty_0":
        return com.qiuhuo.video.R.layout.item_music_empty;
      case "layout/social_activity_home_page_theme_list_0":
        return com.qiuhuo.video.R.layout.social_activity_home_page_theme_list;
      case "layout/item_suggestions_0":
        return com.qiuhuo.video.R.layout.item_suggestions;
      case "layout/activity_main_video_0":
        return com.qiuhuo.video.R.layout.activity_main_video;
      case "layout/activity_preview_0":
        return jiguang.chat.R.layout.activity_preview;
      // Returns the same constant that the activity_bind_phone case switches on; like the login
      // entries, it does not use the R class most entries use.
      case "layout/activity_bind_phone_0":
        return cn.welbenix.video.R.layout.activity_bind_phone;
      case "layout/activity_video_web_view_0":
        return com.qiuhuo.video.R.layout.activity_video_web_view;
      case "layout/activity_refresh_0":
        return jiguang.chat.R.layout.activity_refresh;
      case "layout/item_comment_message_0":
        return com.qiuhuo.video.R.layout.item_comment_message;
      case "layout/video_activity_short_video_publish_activity_0":
        return com.qiuhuo.video.R.layout.video_activity_short_video_publish_activity;
      case "layout/video_activity_short_video_cover_pick_0":
        return com.qiuhuo.video.R.layout.video_activity_short_video_cover_pick;
      case "layout/activity_about_us_0":
        return com.qiuhuo.video.R.layout.activity_about_us;
      // cn.welbenix.video.R is used here, the same constant the include_vp_main case switches on.
      case "layout/include_vp_main_0":
        return cn.welbenix.video.R.layout.include_vp_main;
      case "layout/fragment_home_page_script_0":
        return com.qiuhuo.video.R.layout.fragment_home_page_script;
      case "layout/activity_webview_0":
        return jiguang.chat.R.layout.activity_webview;
      case "layout/fragment_hopeful_morelist_0":
        return com.qiuhuo.video.R.layout.fragment_hopeful_morelist;
      case "layout/fragment_base_lce_com_0":
        return jiguang.chat.R.layout.fragment_base_lce_com;
      case "layout/activity_base_lce_com_0":
        return jiguang.chat.R.layout.activity_base_lce_com;
      case "layout/activity_splash_0":
        return com.qiuhuo.video.R.layout.activity_splash;
      case "layout/item_fans_message_0":
        return com.qiuhuo.video.R.layout.item_fans_message;
      case "layout/item_music_0":
        return com.qiuhuo.video.R.layout.item_music;
      case "layout/activity_video_full_web_view_0":
        return com.qiuhuo.video.R.layout.activity_video_full_web_view;
      case "layout/fragment_recommend_0":
        return com.qiuhuo.video.R.layout.fragment_recommend;
      case "layout/item_my_fans_0":
        return com.qiuhuo.video.R.layout.item_my_fans;
      case "layout/activity_mine_setting_0":
        return com.qiuhuo.video.R.layout.activity_mine_setting;
      // Matches the activity_login_v_code case above, from the same R class as the other login
      // entries, with the v_code segment kept in the tag.
      case "layout/activity_login_v_code_0":
        return cn.welbenix.video.R.layout.activity_login_v_code;
      case "layout/activity_chat_list_0":
        return com.qiuhuo.video.R.layout.activity_chat_list;
      case "layout/activity_video_player_0":
        return com.qiuhuo.video.R.layout.activity_video_player;
      case "layout/activity_musiclist_0":
        return com.qiuhuo.video.R.layout.activity_musiclist;
      // cn.welbenix.video.R is used here, the same constant the
      // social_fragment_home_page_theme_square case switches on.
      case "layout/social_fragment_home_page_theme_square_0":
        return cn.welbenix.video.R.layout.social_fragment_home_page_theme_square;
      case "layout/item_suggestions_add_0":
        return com.qiuhuo.video.R.layout.item_suggestions_add;
      // Tags with no label leave the switch here and fall through to the 0 below.
      default:
        break;
    }
    // 0 is the not-found value. Android never assigns 0 as a resource id, so it cannot be mistaken
    // for a real layout.
    return 0;
  }

  /**
   * Maps a local property id to its name by array position: 0 gives "_all", 1 gives "viewModel",
   * and any other value, negative or 2 and above, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked, so an out-of-range id returns null instead of throwing
    // ArrayIndexOutOfBoundsException. The upper bound follows the array length, so appending a
    // name widens the accepted range.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        // The array holds only non-null literals, so an id in range never yields null.
        String tmpKey = InnerBrLookup.sKeys[localId];
        return tmpKey;
    }
    return null;
  }

  /**
   * Keeping the array in a nested class means it is created when this nested class is first
   * initialised, on the first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Each name's position is its id, so new names must be appended. Inserting one before
     * "viewModel" would shift its id from 1 to 2, and convertBrIdToString(1) would then return the
     * wrong name.
     */
    static String[] sKeys = new String[]{
      "_all",
      "viewModel"};
  }
}
