/*
 * Binds one editable news-feed list row to three variables: a NewsFeed, a
 * NewsFeedService.NewsFeedType, and a NewsFeedViewState whose ObservableBoolean and
 * ObservableString members drive the row's checkbox, active switch, icon tint, title and subtitle.
 * Setters and observable callbacks only set bits in the shared mDirtyFlags word and ask for a
 * rebind. executeBindings later takes and clears that word and refreshes only the views whose
 * masks it hits. Bits 0x1 to 0x20 follow the six view-state observables, 0x40, 0x80 and 0x100
 * follow the three variables, and 0x200 means a full refresh. The checkbox and the switch also
 * write their checked state back into the view state through two inverse listeners.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.InlineEditTextView;
import de.evrirel.onetouch.profile.settings.services.news.NewsFeedService;
import de.evrirel.onetouch.profile.settings.services.news.NewsSettingFragment;
import de.ixmevex.mbb.newsfeed.NewsFeed;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

public class LayoutListItemNewsFeedEditableBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Holds the one view that is found by its id rather than by a binding tag; its value 6 is its
   * slot in the array that mapBindings fills, which the constructor reads back.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout_layout_list_item_news_feed_editable, 6);
  }
  // views
  @NonNull
  public final CheckBox checkboxLayoutListItemNewsFeedEditable;
  @NonNull
  public final ImageView imageViewLayoutListItemNewsFeedEditableIcon;
  @NonNull
  public final LinearLayout linearLayoutLayoutListItemNewsFeedEditable;
  @NonNull
  public final Switch switchTextViewLayoutListItemNewsFeedEditableActive;
  @NonNull
  public final TextView textViewLayoutListItemNewsFeedEditableSubTitle;
  @NonNull
  public final InlineEditTextView textViewLayoutListItemNewsFeedEditableTitle;
  // variables
  @Nullable
  private NewsSettingFragment.NewsFeedAdapter.NewsFeedViewState mViewState;
  @Nullable
  private NewsFeedService.NewsFeedType mType;
  @Nullable
  private NewsFeed mNewsFeed;
  // listeners
  private InverseBindingListener checkboxCheckedAttrChanged = new InverseBindingListener() {
    // Runs when the checkbox's checked state changes and copies that state into
    // viewState.isSelected; if the view state or its isSelected observable is null, the value is
    // dropped.
    @Override
    public void onChange() {
      // Inverse of viewState.isSelected
      boolean callbackArg_0 = checkboxLayoutListItemNewsFeedEditable.isChecked();
      // localize variables for thread safety
      // viewState != null
      boolean viewStateJavaLangObjectNull = false;
      // viewState
      NewsSettingFragment.NewsFeedAdapter.NewsFeedViewState viewState = mViewState;
      // viewState.getIsSelected()
      ObservableBoolean viewStateIsSelected = null;
      // viewState.getIsSelected() != null
      boolean viewStateIsSelectedJavaLangObjectNull = false;

      viewStateJavaLangObjectNull = (viewState) != (null);
      if (viewStateJavaLangObjectNull) {

        viewStateIsSelected = viewState.getIsSelected();

        viewStateIsSelectedJavaLangObjectNull = (viewStateIsSelected) != (null);
        if (viewStateIsSelectedJavaLangObjectNull) {

          // When the value differs, set notifies the registration at slot 2, which marks 0x4, so
          // the next pass re-reads isSelected and finds it already matches the checkbox.
          viewStateIsSelected.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * Mirrors the checkbox listener for the active switch: the checked state goes into
   * viewState.isActive, which is registered at slot 0, so a change also re-derives the icon, title
   * and subtitle colours on the next pass.
   */
  private InverseBindingListener switchActiveCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewState.isActive
      boolean callbackArg_0 = switchTextViewLayoutListItemNewsFeedEditableActive.isChecked();
      // localize variables for thread safety
      // viewState.isActive != null
      boolean viewStateIsActiveJavaLangObjectNull = false;
      // viewState.isActive
      ObservableBoolean viewStateIsActive = null;
      // viewState != null
      boolean viewStateJavaLangObjectNull = false;
      // viewState
      NewsSettingFragment.NewsFeedAdapter.NewsFeedViewState viewState = mViewState;

      viewStateJavaLangObjectNull = (viewState) != (null);
      if (viewStateJavaLangObjectNull) {

        viewStateIsActive = viewState.isActive();

        viewStateIsActiveJavaLangObjectNull = (viewStateIsActive) != (null);
        if (viewStateIsActiveJavaLangObjectNull) {

          viewStateIsActive.set(callbackArg_0);
        }
      }
    }
  };
  // Dirty flag
  private long mDirtyFlags = -1;
  // Root view
  @NonNull
  private final ConstraintLayout rootLayout;

  public LayoutListItemNewsFeedEditableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the number of observable slots this binding can register, which matches cases 0 to
    // 5 in onFieldChange.
    super(bindingComponent, root, 6);
    // Collects the root and five tagged children into slots 0 to 5 and the id-only LinearLayout
    // into slot 6, which gives an array of 7.
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.checkboxLayoutListItemNewsFeedEditable = (CheckBox) bindings[1];
    // The tags used to locate bound views are cleared once the views are captured; the
    // LinearLayout is found by id, so its tag is left alone.
    this.checkboxLayoutListItemNewsFeedEditable.setTag(null);
    this.imageViewLayoutListItemNewsFeedEditableIcon = (ImageView) bindings[2];
    this.imageViewLayoutListItemNewsFeedEditableIcon.setTag(null);
    this.linearLayoutLayoutListItemNewsFeedEditable = (LinearLayout) bindings[6];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.switchTextViewLayoutListItemNewsFeedEditableActive = (Switch) bindings[5];
    this.switchTextViewLayoutListItemNewsFeedEditableActive.setTag(null);
    this.textViewLayoutListItemNewsFeedEditableSubTitle = (TextView) bindings[4];
    this.textViewLayoutListItemNewsFeedEditableSubTitle.setTag(null);
    this.textViewLayoutListItemNewsFeedEditableTitle = (InlineEditTextView) bindings[3];
    this.textViewLayoutListItemNewsFeedEditableTitle.setTag(null);
    // Stores this binding on the root so it can be looked up from the view; invalidateAll then
    // schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so only 0x200 is set. Every mask in executeBindings that tests
        // a source bit includes 0x200, so the next pass refreshes all views and attaches the
        // inverse listeners.
        mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit counts, so this stays true from a setter or an observable change until
      // executeBindings takes the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Dispatches by variable id to the typed setter and returns false for an id this layout does not
   * declare; for a known id, a value of the wrong type throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.newsFeed == variableId) {
      setNewsFeed((NewsFeed) variable);
    }
    else if (BR.type == variableId) {
      setType((NewsFeedService.NewsFeedType) variable);
    }
    else if (BR.viewState == variableId) {
      setViewState((NewsSettingFragment.NewsFeedAdapter.NewsFeedViewState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets 0x40, which is part of masks 0x2c0 and 0x240, so the title, the subtitle text and the
   * subtitle visibility are recomputed; a null feed gives a null title and url.
   */
  public void setNewsFeed(@Nullable NewsFeed newsFeed) {
    this.mNewsFeed = newsFeed;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.newsFeed);
    super.requestRebind();
  }

  @Nullable
  public NewsFeed getNewsFeed() {
    return mNewsFeed;
  }

  /**
   * Bit 0x80 appears only in mask 0x2c0, so a new type can change subtitle visibility and nothing
   * else.
   */
  public void setType(@Nullable NewsFeedService.NewsFeedType type) {
    this.mType = type;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.type);
    super.requestRebind();
  }

  @Nullable
  public NewsFeedService.NewsFeedType getType() {
    return mType;
  }

  /**
   * Bit 0x100 lies in every view-state mask, so a new view state re-reads all six observables and
   * moves each registration slot onto the new state's members.
   */
  public void setViewState(@Nullable NewsSettingFragment.NewsFeedAdapter.NewsFeedViewState viewState) {
    this.mViewState = viewState;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.viewState);
    super.requestRebind();
  }

  @Nullable
  public NewsSettingFragment.NewsFeedAdapter.NewsFeedViewState getViewState() {
    return mViewState;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration in executeBindings, so each case must
    // stay paired with its register call: 0 isActive, 1 renamedText, 2 isSelected, 3
    // isEditModeEnabled, 4 isRenamingEnabled, 5 isSelectable. An unknown slot returns false and
    // requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewStateIsActive((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewStateRenamedText((ObservableString) object, fieldId);
      case 2 :
        return onChangeViewStateIsSelected((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewStateIsEditModeEnabled((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewStateIsRenamingEnabled((ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeViewStateIsSelectable((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Only the _all field id marks bit 0x1 and returns true; any other id returns false, so nothing
   * is rebound for it. The five handlers below follow the same pattern with bits 0x2 to 0x20.
   */
  private boolean onChangeViewStateIsActive(ObservableBoolean viewStateIsActive, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewStateRenamedText(ObservableString viewStateRenamedText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewStateIsSelected(ObservableBoolean viewStateIsSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewStateIsEditModeEnabled(ObservableBoolean viewStateIsEditModeEnabled, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewStateIsRenamingEnabled(ObservableBoolean viewStateIsRenamingEnabled, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewStateIsSelectable(ObservableBoolean viewStateIsSelectable, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and zeroes the flags under the lock, so a change that arrives during this pass sets
    // fresh bits and schedules another pass instead of being lost. The local copy then gains
    // derived bits (0x400 and up) that never reach mDirtyFlags.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field variables
    boolean viewStateEditModeEnabled = false;
    ObservableBoolean viewStateIsActive = null;
    boolean typeIsPersonal = false;
    // Reads the three variables once into locals so every branch in this pass sees the same
    // objects.
    NewsFeed newsFeed = mNewsFeed;
    boolean subTitleVisible = false;
    boolean viewStateActive = false;
    boolean viewStateRenamingEnabled = false;
    NewsFeedService.NewsFeedType type = mType;
    ObservableString viewStateRenamedText = null;
    int subTitleColor = 0;
    ObservableBoolean viewStateIsSelected = null;
    boolean checkboxVisible = false;
    int titleColor = 0;
    String newsFeedFeedUrl = null;
    boolean newsFeedFeedUrlUtilIsBlankFalse = false;
    boolean viewStateSelected = false;
    ObservableBoolean viewStateIsEditModeEnabled = null;
    boolean viewStateSelectable = false;
    String newsFeedTitle = null;
    ObservableBoolean viewStateIsRenamingEnabled = null;
    NewsSettingFragment.NewsFeedAdapter.NewsFeedViewState viewState = mViewState;
    ObservableBoolean viewStateIsSelectable = null;
    int iconColor = 0;

    // Mask 0x2c0 covers a new feed, a new type or a full refresh, and any of the three can change
    // subtitle visibility.
    if ((dirtyFlags & 0x2c0L) != 0) {

        if (newsFeed != null) {
            // read newsFeed.feedUrl
            newsFeedFeedUrl = newsFeed.getFeedUrl();
        }
        // read !StringUtil.isBlank(newsFeed.feedUrl)
        newsFeedFeedUrlUtilIsBlankFalse = !StringUtil.isBlank(newsFeedFeedUrl);
        // Records a non-blank url as derived bit 0x800 and a blank one as 0x400; only 0x800 is
        // tested later, to decide whether the type must be read.
        if((dirtyFlags & 0x2c0L) != 0) {
          if(newsFeedFeedUrlUtilIsBlankFalse) {
              dirtyFlags |= 0x800L;
          }
          else {
              dirtyFlags |= 0x400L;
          }
        }
        // Reads the title only when the feed changed or on a full refresh (0x240). A type change
        // alone leaves newsFeedTitle null but also skips the title update at the end.
        if ((dirtyFlags & 0x240L) != 0 && newsFeed != null) {
            // read newsFeed.title
            newsFeedTitle = newsFeed.getTitle();
        }
    }
    // Mask 0x33f is the union of the five view-state blocks below, so a change to any observable
    // or to viewState enters here.
    if ((dirtyFlags & 0x33fL) != 0) {


        if ((dirtyFlags & 0x301L) != 0) {

                if (viewState != null) {
                    // read viewState.isActive
                    viewStateIsActive = viewState.isActive();
                }
                // Moves slot 0's listener onto the current isActive instance, or drops it when
                // that is null, so later changes reach onChangeViewStateIsActive.
                updateRegistration(0, viewStateIsActive);

                // A null view state or observable leaves viewStateActive false. The row is then
                // drawn inactive: grayMedium for icon, title and subtitle, and an unchecked
                // switch.
                if (viewStateIsActive != null) {
                    // read viewState.isActive.get()
                    viewStateActive = viewStateIsActive.get();
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewStateActive) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read viewState.isActive ? grayDark : grayMedium
                subTitleColor = (viewStateActive) ? (getColorFromResource(textViewLayoutListItemNewsFeedEditableSubTitle, R.color.grayDark)) : (getColorFromResource(textViewLayoutListItemNewsFeedEditableSubTitle, R.color.grayMedium));
                // read viewState.isActive ? black : grayMedium
                titleColor = (viewStateActive) ? (getColorFromResource(textViewLayoutListItemNewsFeedEditableTitle, R.color.black)) : (getColorFromResource(textViewLayoutListItemNewsFeedEditableTitle, R.color.grayMedium));
                // read viewState.isActive ? black : grayMedium
                iconColor = (viewStateActive) ? (getColorFromResource(imageViewLayoutListItemNewsFeedEditableIcon, R.color.black)) : (getColorFromResource(imageViewLayoutListItemNewsFeedEditableIcon, R.color.grayMedium));
        }
        // renamedText is only registered here; its value is handed to the title view in the last
        // block.
        if ((dirtyFlags & 0x302L) != 0) {


                if (viewState != null) {
                    // read viewState.renamedText
                    viewStateRenamedText = viewState.getRenamedText();
                }
                updateRegistration(1, viewStateRenamedText);
        }
        // Mask 0x304 drives only the checkbox's checked state.
        if ((dirtyFlags & 0x304L) != 0) {


                if (viewState != null) {
                    // read viewState.isSelected
                    viewStateIsSelected = viewState.getIsSelected();
                }
                updateRegistration(2, viewStateIsSelected);


                if (viewStateIsSelected != null) {
                    // read viewState.isSelected.get()
                    viewStateSelected = viewStateIsSelected.get();
                }
        }
        // Mask 0x328 includes isSelectable (0x20) as well as edit mode because checkbox visibility
        // depends on both, so a lone isSelectable change also re-reads edit mode.
        if ((dirtyFlags & 0x328L) != 0) {


                if (viewState != null) {
                    // read viewState.isEditModeEnabled
                    viewStateIsEditModeEnabled = viewState.getIsEditModeEnabled();
                }
                updateRegistration(3, viewStateIsEditModeEnabled);


                if (viewStateIsEditModeEnabled != null) {
                    // read viewState.isEditModeEnabled.get()
                    viewStateEditModeEnabled = viewStateIsEditModeEnabled.get();
                }
                // Derived bit 0x8000 (edit mode on) gates the isSelectable read further down;
                // 0x4000 records edit mode off.
                if((dirtyFlags & 0x328L) != 0) {
                    if(viewStateEditModeEnabled) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {


                if (viewState != null) {
                    // read viewState.isRenamingEnabled
                    viewStateIsRenamingEnabled = viewState.getIsRenamingEnabled();
                }
                updateRegistration(4, viewStateIsRenamingEnabled);


                if (viewStateIsRenamingEnabled != null) {
                    // read viewState.isRenamingEnabled.get()
                    viewStateRenamingEnabled = viewStateIsRenamingEnabled.get();
                }
        }
    }
    // Runs only for a non-blank url. Otherwise typeIsPersonal stays false, which does not matter
    // because subTitleVisible is false for a blank url anyway.
    if ((dirtyFlags & 0x800L) != 0) {

        // read type == NewsFeedType.PERSONAL
        typeIsPersonal = (type == NewsFeedService.NewsFeedType.PERSONAL);
    }
    // isSelectable is read and registered only while edit mode is on. With edit mode off,
    // viewStateSelectable stays false and slot 5 is not touched in this pass.
    if ((dirtyFlags & 0x8000L) != 0) {


        if (viewState != null) {
            // read viewState.isSelectable
            viewStateIsSelectable = viewState.getIsSelectable();
        }
        updateRegistration(5, viewStateIsSelectable);


        if (viewStateIsSelectable != null) {
            // read viewState.isSelectable.get()
            viewStateSelectable = viewStateIsSelectable.get();
        }
    }
    // Example: a non-blank url with type PERSONAL gives true; a non-blank url with any other type,
    // or a blank url, gives false.
    if ((dirtyFlags & 0x2c0L) != 0) {

        // subtitle is shown only for personal feeds with a feed url
        subTitleVisible = newsFeedFeedUrlUtilIsBlankFalse ? typeIsPersonal : false;
    }
    // Example: edit mode on with isSelectable true gives true; edit mode off gives false without
    // isSelectable ever being read.
    if ((dirtyFlags & 0x328L) != 0) {

        // checkbox is shown only in edit mode for selectable feeds
        checkboxVisible = viewStateEditModeEnabled ? viewStateSelectable : false;
    }
    // batch finished
    if ((dirtyFlags & 0x304L) != 0) {

        // The adapter writes only a changed state, and the inverse listener's set ignores an
        // unchanged value, so pushing isSelected to the checkbox does not loop back.
        CompoundButtonBindingAdapter.setChecked(this.checkboxLayoutListItemNewsFeedEditable, viewStateSelected);
    }
    if ((dirtyFlags & 0x328L) != 0) {

        this.checkboxLayoutListItemNewsFeedEditable.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(checkboxVisible));
    }
    if ((dirtyFlags & 0x200L) != 0) {

        // Only a full refresh (0x200) attaches the inverse listeners, and no plain
        // OnCheckedChangeListener is set alongside them.
        CompoundButtonBindingAdapter.setListeners(this.checkboxLayoutListItemNewsFeedEditable, (CompoundButton.OnCheckedChangeListener)null, checkboxCheckedAttrChanged);
        CompoundButtonBindingAdapter.setListeners(this.switchTextViewLayoutListItemNewsFeedEditableActive, (CompoundButton.OnCheckedChangeListener)null, switchActiveCheckedAttrChanged);
    }
    if ((dirtyFlags & 0x301L) != 0) {

        // setImageTintList exists only from API 21, so on older devices the icon keeps its
        // untinted colour.
        if(getBuildSdkInt() >= 21) {
            this.imageViewLayoutListItemNewsFeedEditableIcon.setImageTintList(Converters.convertColorToColorStateList(iconColor));
        }
        CompoundButtonBindingAdapter.setChecked(this.switchTextViewLayoutListItemNewsFeedEditableActive, viewStateActive);
        this.textViewLayoutListItemNewsFeedEditableSubTitle.setTextColor(subTitleColor);
        InlineEditTextView.bindColorInlineEditText(this.textViewLayoutListItemNewsFeedEditableTitle, titleColor);
    }
    // Mask 0x308 ties switch visibility to edit mode alone; isSelectable (0x20) is not part of it.
    if ((dirtyFlags & 0x308L) != 0) {

        this.switchTextViewLayoutListItemNewsFeedEditableActive.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(viewStateEditModeEnabled));
    }
    // The subtitle text is the feed url as read, and it is set even when the subtitle is hidden.
    if ((dirtyFlags & 0x240L) != 0) {

        TextViewBindingAdapter.setText(this.textViewLayoutListItemNewsFeedEditableSubTitle, newsFeedFeedUrl);
        this.textViewLayoutListItemNewsFeedEditableTitle.setText(newsFeedTitle);
    }
    if ((dirtyFlags & 0x2c0L) != 0) {

        this.textViewLayoutListItemNewsFeedEditableSubTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(subTitleVisible));
    }
    if ((dirtyFlags & 0x310L) != 0) {

        this.textViewLayoutListItemNewsFeedEditableTitle.setEditable(viewStateRenamingEnabled);
    }
    // Runs after the feed title has been set in the same pass, so when both blocks run, the
    // renamed-text binding is applied last.
    if ((dirtyFlags & 0x302L) != 0) {

        InlineEditTextView.bindObservableStringInlineEditText(this.textViewLayoutListItemNewsFeedEditableTitle, viewStateRenamedText);
    }
  }
  @NonNull
  public static LayoutListItemNewsFeedEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutListItemNewsFeedEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return ((LayoutListItemNewsFeedEditableBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_list_item_news_feed_editable, root, attachToRoot, bindingComponent));
  }
  @NonNull
  public static LayoutListItemNewsFeedEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutListItemNewsFeedEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the layout params of the XML root are not resolved against a
    // parent, then passes the result through the tag check in bind.
    return bind(inflater.inflate(R.layout.layout_list_item_news_feed_editable, null, false), bindingComponent);
  }
  @NonNull
  public static LayoutListItemNewsFeedEditableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayoutListItemNewsFeedEditableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry exactly this layout tag. A view inflated from another layout, or one
    // with no tag, throws RuntimeException naming the tag found.
    if (!"layout/layout_list_item_news_feed_editable_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutListItemNewsFeedEditableBinding(bindingComponent, view);
  }
}
