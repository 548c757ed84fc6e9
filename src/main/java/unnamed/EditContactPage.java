/*
 * Drives the screen for editing an existing contact (mode 1) or creating one (mode 2). onInit
 * reads launch extras, loads phones and extra fields from the call-record store and phone SDK,
 * binds them to seven list widgets and wires the listener classes, which all read and write this
 * page's fields. Back presses from the hardware key or title bar go through onSaveClick, which
 * compares the current input against what was loaded and either finishes or asks to discard.
 * Saving runs through SaveClickListener2 and a task runner; photo picking passes through
 * tempImagePath and photoBitmap across AvatarSourceListener, PhotoResultListener, startCrop and
 * updatePhoto.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.CTE_W;
import com.evsafen.voip.widget.cropimage.CropImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class EditContactPage extends EntityPage {
	
	/**
	 * 页面状态
	 */
	public int contactType = 0;	
	/**
	 * 1 edits an existing contact, 2 creates a new one; any other value makes onSaveClick finish
	 * without checking for changes.
	 */
	public int mode = 0;
	/**
	 * A value of 5 sets isLocked in onInit.
	 */
	public int sourceIndex = 0;
	public long contactId;
	public Boolean changed = false;
	
	/**
	 * UI
	 */
	public CTE_LINE phoneSplitLine;						// 电话分组
	public CTE_LINE emailSplitLine;						// Email分组
	public CTE_LINE otherSplitLine;						// 其他分组
	public Button saveButton;
	public CTE_W phoneListView, emailListView;	
	public CTE_W addressListView,imListView;
	public CTE_W orgListView,nicknameListView,birthdayListView;	
	EditText nameEdit;
	private TextView titleText;		// 页面头部标题
	private TextView addAttributeView;	// 添加字段
	private ImageView headerImage;  		// 头像
	AddContactDialog actionSheet;
	
	/**
	 * 数据项
	 */
	public String contactName;
	/**
	 * The *Items lists hold what onInit loaded; the *Data lists are re-read from the widgets by
	 * readItemLists, and onSaveClick compares the two.
	 */
	public ArrayList phoneItems,emailItems,addressItems,orgItems;
	public ArrayList birthdayItems,imItems,nicknameItems;
	public ArrayList phoneData,emailData;
	public ArrayList addressData,orgData;
	public ArrayList birthdayData,imData,nicknameData;
	/**
	 * Copy of phoneData made by copyItems; SaveClickListener2 refuses to save while it is null or
	 * empty.
	 */
	public ArrayList phoneValues; 
	
	public ContactGroup contactEntity = null;
	/**
	 * Raw contact name from the phone SDK; isContactChanged requires the typed name to equal both
	 * this and contactEntity.name.
	 */
	String originalName = null;	// 通讯录原姓名
	String imagePath = null;	// 当前电话头像
	ImageView avatarImage; // 头像
	Bitmap photoBitmap;
	/**
	 * Shared with AvatarSourceListener and PhotoResultListener: the camera writes here and the
	 * crop step then reads this file.
	 */
	String tempImagePath = null;
	/**
	 * Set only by PhotoResultListener after a successful crop; makes onSaveClick prompt before
	 * leaving.
	 */
	public boolean photoChanged = false;
	/**
	 * Passed to each list's setFocusOnAdd when rows are added.
	 */
	Boolean isLocked = false;
	PhoneSdk contactDb = null;
	
	/**
	 * 构造函数
	 */
	public EditContactPage(Context context,EntityActivity entityActivity) {
		// Java runs the field initializers, including saveTrigger and photoResultCallback, right
		// after super() returns, so both are already set when registered below.
		super(context, entityActivity);
		inflateView(R.layout.ui_view_contact_edit);
		// 监听返回键
		getEntityActivity().setKeyCallback(saveTrigger, new int[] { KeyEvent.KEYCODE_BACK });
		// 拍照、选择照片完成后
		getEntityActivity().activityCallback = photoResultCallback;
	}
	
	/**
	 * Returns a new list holding the same elements, each cast to PhoneNumber, so a non-phone
	 * element throws ClassCastException; null gives null and an empty list gives an empty list.
	 */
	private static ArrayList copyItems(ArrayList items) {
		ArrayList result = null;
		if (items != null) {
			result = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				result.add((PhoneNumber) items.get(i));
			}
		}
		return result;
	}
	
	/**
	 * A positive count shows the view; zero or less sets it to GONE so it takes no space; a null
	 * view is ignored.
	 */
	static void setViewVisible(int count, View view) {
		if (view != null) {
			if (count > 0) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Reports whether newItems has an entry with no match in oldItems, treating null and empty
	 * alike. Both empty gives false, old empty and new non-empty gives true, and differing sizes
	 * give true. Otherwise each new item needs an old item of the same type and equal value, and
	 * for type 0 also an equal non-null app id. Matches are not one-to-one, so new [a, a] against
	 * old [a, b] counts as unchanged.
	 */
	static boolean hasItemsChanged(ArrayList oldItems, ArrayList newItems) {
		boolean result = false;
		// 如果原数据或新数据不是空，则遍历查找新数据中是否有原数据没有的条目
		if (!(oldItems == null || oldItems.size() <= 0) || !(newItems == null || newItems.size() <= 0)) {
			if ((oldItems == null || oldItems.size() <= 0) && !(newItems == null || newItems.size() <= 0)) {
				result = true;
			} else {
				if (oldItems.size() != newItems.size()) {
					result = true;
				} else {
					Iterator iterator = newItems.iterator();
					while (iterator.hasNext()) {
						boolean found = false;
						ContactItem s2 = (ContactItem) iterator.next();
						Iterator iterator2 = oldItems.iterator();
						while (!found && iterator2.hasNext()) {
							ContactItem s1 = (ContactItem) iterator2.next();
							// A new item whose value is null never matches, so it always counts as
							// a change.
							if (s2.type == s1.type && s2.value != null && s2.value.equals(s1.value)) {
								if (s2.type == 0) {
									String appId = s2.getAppId();
									if (appId != null) {
										if (appId.equals(s1.getAppId())) {
											found = true;
										}
									}
								} else {
									found = true;
								}
							}
						}
						if (found == false) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Reuses the activity's confirm dialog; only OK makes DiscardConfirmListener finish the
	 * activity.
	 */
	private void showDiscardDialog() {
		ConfirmDialog dialog = getEntityActivity().getConfirmDialog();
		dialog.setIconType(DialogStyle.CONFIRM);
		dialog.setTitle(R.string.diao_title_string);
		dialog.setMessage(ResourceUtils.getString(R.string.contact_edit_input_cancel));
		dialog.setButtons(DialogButton.OK_CANCEL, new DiscardConfirmListener(this));
		dialog.show();
	}

	@Override
	public final void onInit() {
		
		// 获取参数
		Intent intent = getLaunchIntent();
		// Extras: "cid" contact id, "contactphone" a number to show, "type" the mode, "index" the
		// source, and "imagePath" and "name" as prefills.
		this.contactId = intent.getLongExtra("cid", 0);
		this.contactType = intent.getIntExtra("contype", 0);
		String contactPhone = intent.getStringExtra("contactphone");
		this.mode = intent.getIntExtra("type", 0);
		this.sourceIndex = intent.getIntExtra("index", 0);		
		this.imagePath = intent.getStringExtra("imagePath");
		this.contactName = intent.getStringExtra("name");
		
		// 获取SDK
		this.contactDb = SdkLoader.getPhoneSdk();
		
		// Edit mode: extra fields come from the SDK by contact id and become the baseline that
		// onSaveClick compares against.
		if (this.mode == 1) {
			// 编辑
			if (this.contactId > 0) {
				// 读取扩展项	
				this.emailItems = this.contactDb.getEmailsOf(this.contactId);
				this.addressItems = this.contactDb.getAddressesOf(this.contactId);
				this.orgItems = this.contactDb.getOrganizationsOf(this.contactId);
				this.birthdayItems = this.contactDb.getDatesOf(this.contactId);
				this.imItems =this.contactDb.getImsOf(this.contactId);
				this.nicknameItems = this.contactDb.getNicknamesOf(this.contactId);
                // 读取通讯信息
				this.phoneItems = new ArrayList();
				// Phone numbers come from the call-record store entry for this id, not the SDK;
				// with no entry, phoneItems stays empty and contactEntity stays null.
				this.contactEntity = CallRecordStore.getInstance().findByRecordId(
						this.contactId);
				ArrayList phoneNumbers = contactEntity != null? contactEntity.numbers: null;
									
				// 并入编辑页面
				if (phoneNumbers != null && phoneNumbers.size() > 0) {					
					
					for (Iterator iterator = phoneNumbers.iterator(); iterator.hasNext();) {
						// 显示通讯号码
						PhoneNumber phoneNumber = (PhoneNumber) iterator.next();
						this.phoneItems.add(phoneNumber);
					}
				}
				
				// 处理传入的号码
				if (!StringUtil.isEmpty(contactPhone)) {
					// The passed number is appended only if no stored number equals it as an exact
					// string, so "123" and "123 " both appear.
					boolean found = false;
					if (phoneNumbers != null && phoneNumbers.size() > 0) {
						for (int i = 0; i < phoneNumbers.size(); i++) {
							if (contactPhone.equals(((PhoneNumber) phoneNumbers.get(i)).value)) {
								// 发现这条记录
								found = true;
								break;
							}
						}
					}
					if (!found) {
						// 没有发现这条记录，则添加到界面
						phoneItems.add(new PhoneNumber(contactPhone));
					}
				}
				
				// 原通讯录名字
				if (contactEntity != null) {
					// The store entry's id is looked up again in the SDK for its raw name; a null
					// SDK or missing contact leaves originalName null.
					long rawId = contactEntity.id;
					PhoneSdk sdk = SdkLoader.getPhoneSdk();
					ContactGroup entity = sdk != null ? sdk.getContact(rawId) : null;
					if (entity != null) {
						originalName = entity.name;
					}
				}
			} else {
				// ID小于或等于0
				if (StringUtil.isEmpty(contactPhone) == false) {
					// With no valid id, only phoneItems is set, and only when a number was passed;
					// the other lists stay null.
					phoneItems = new ArrayList(1);
					phoneItems.add(new PhoneNumber(contactPhone));
				}
			}		
		} else if (this.mode == 2) {
			// 新建
			phoneItems = new ArrayList(1);
			// A new contact starts with one phone row (the passed number or blank) and one blank
			// email and address row; org, birthday, IM and nickname start empty.
			if (StringUtil.isEmpty(contactPhone) == false) {
				phoneItems.add(new PhoneNumber(contactPhone));
			} else {
				phoneItems.add(new PhoneNumber());
			}
			this.emailItems = new ArrayList(1);
			this.emailItems.add(new EmailItem());
			this.addressItems = new ArrayList(1);
			this.addressItems.add(new AddressItem());
			this.orgItems = new ArrayList(1);
			this.birthdayItems= new ArrayList(1);
			this.imItems= new ArrayList(1);
			this.nicknameItems= new ArrayList(1);
			
		}
		
		// 姓名
		this.saveButton = (Button) findChildView(R.id.edit_contact_btn_save);
		this.nameEdit = (EditText) findChildView(R.id.edit_contact_username);
		if (this.mode == 1 && this.contactEntity != null)
		{
			this.nameEdit.setText(this.contactEntity.name);
			this.nameEdit.setSelection(this.contactEntity.name
					.length());
		}
		this.addAttributeView = (TextView) this.findChildView(R.id.edit_contact_add_attribute);
		
		// 编辑新建
		this.titleText = (TextView) findChildView(R.id.view_title_text);
		if (mode == 1) {
			this.titleText.setText(ResourceUtils.getString(R.string.contact_edit_mobile_contact));
		} else if (mode == 2) {
			this.titleText.setText(ResourceUtils.getString(R.string.contact_add_mobile_contact));
		}
		
		// 通讯、邮件、im、地址、单位、昵称、生日
		this.phoneListView = (CTE_W) this.findChildView(R.id.mycust_editContact_phoneList);
		this.emailListView = (CTE_W) this.findChildView(R.id.mycust_editContact_emailList);
		this.imListView = (CTE_W)this.findChildView(R.id.mycust_editContact_im_list);
        this.imListView.lastLineVisible=true;
		this.addressListView = (CTE_W)this.findChildView(R.id.mycust_editContact_address_list);
		this.addressListView.lastLineVisible=true;
        this.orgListView = (CTE_W)this.findChildView(R.id.mycust_editContact_org_list);
        this.orgListView.lastLineVisible=true;
        this.nicknameListView = (CTE_W)this.findChildView(R.id.mycust_editContact_nickname_list);
        this.nicknameListView.lastLineVisible=true;
        this.birthdayListView = (CTE_W)this.findChildView(R.id.mycust_editContact_birthday_list);
        this.birthdayListView.lastLineVisible=true;
        
		// 头像
		this.headerImage = (ImageView) this	.findChildView(R.id.edit_contact_header);
		this.avatarImage = (ImageView) findChildView(R.id.namecard_avatar_edit);
		
		// A stored contact's photo takes precedence; the imagePath extra is decoded only when
		// there is no id.
		if (this.contactId > 0)
		{
			this.photoBitmap = this.contactDb.loadContactPhoto(this.contactId);
		} 
		else if (!StringUtil.isEmpty(this.imagePath))
		{
			this.photoBitmap = ImageUtils.decodeFile(this.imagePath, null);
		}
		// Draws the placeholder when neither source gave a bitmap.
		updatePhoto();	
		
		// 通讯分组线
		this.phoneSplitLine = (CTE_LINE) findChildView(R.id.edit_phone_split_line);		
		this.phoneSplitLine.setLeftTextRes(R.string.contact_edit_mobile_info);
		// email分组线
		this.emailSplitLine = (CTE_LINE) findChildView(R.id.edit_email_split_line);
		this.emailSplitLine.setLeftTextRes(R.string.contact_edit_mobile_email);
		// 其他分组线
		this.otherSplitLine = (CTE_LINE) findChildView(R.id.mycust_editContact_other_line);
		this.otherSplitLine.setLeftTextRes(R.string.contact_edit_mobile_other);
		
		if (this.sourceIndex == 5) {
			this.isLocked = true;
		}
		
		// 初始化扩展项能为空的显示隐藏分割线
		if (this.emailItems != null && this.emailItems.size() <= 0) {
			// An empty loaded email, address or org list gets one blank row appended and its split
			// line refreshed; a null list is skipped. These adds run before the change listeners
			// are attached.
			this.refreshItems(false, 2);
		}
		
		if (this.addressItems != null && this.addressItems.size() <= 0) {
			this.refreshItems(false, 4);
		}
		
		if (this.orgItems != null && this.orgItems.size() <= 0) {
			this.refreshItems(false, 5);
		}
		// Every list reports row-count changes to the one FieldTypeListener, which toggles the
		// phone and email split lines.
		this.phoneListView.changeListener = this.fieldListener;
		this.emailListView.changeListener = this.fieldListener;
		this.addressListView.changeListener = this.fieldListener;
		this.orgListView.changeListener = this.fieldListener;
		this.birthdayListView.changeListener = this.fieldListener;
		this.imListView.changeListener = this.fieldListener;
		this.nicknameListView.changeListener = this.fieldListener;
		
		// Binds each list to its loaded items with type codes 1 to 7: phone, email, IM, address,
		// org, nickname, birthday.
		this.refreshItems(true, 0);
		
		// A "name" extra replaces the stored contact name set above.
		if (!StringUtil.isEmpty(this.contactName))
		{
			this.nameEdit.setText(this.contactName);
			this.nameEdit.setSelection(this.contactName.length());
		}
		
		// 头像
		this.headerImage.setOnClickListener(new AvatarClickListener(this));
		
		// 分组点击
		this.addAttributeView.setOnClickListener(new TypeSelectClickListener(
				this));
		
		// 保存
		this.saveButton.setOnClickListener(new SaveClickListener2(this));
		
		// 返回
		this.findChildView(R.id.view_title_back_button).setOnClickListener(backClickListener);
		
	}

	// 监听字段数量变化
	ActionCallback fieldListener = new FieldTypeListener(this);
	
	// 返回事件			
	View.OnClickListener backClickListener =  new BackClickListener3(this);
	
	// 联系人保存处理
	PayCallback saveCallback = new ContactSaveWorker(this);
	/**
	 * Created and shown by SaveClickListener2 while a save runs.
	 */
	ToastHelper progressDialog = null;

	
	// 联系人处理结果通知
	Handler handler =  new SaveResultHandler(this);

	/**
	 * 启动裁剪Activity
	 */
	public final void startCrop(Uri uri)
	{
		// Requests a 1:1 crop scaled to 200x200 and returned as a bitmap in the result's "data"
		// extra, under request code 3, which PhotoResultListener reads. If no activity can take
		// the Intent, the error is logged and a not-supported dialog is shown.
		try
		{
			Intent cropIntent = new Intent(getEntityActivity(), CropImage.class);
			cropIntent.setDataAndType(uri, "image/*");
			cropIntent.putExtra("crop", true);
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 200);
			cropIntent.putExtra("outputY", 200);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("return-data", true);
			getEntityActivity().startActivityForResult(cropIntent, 3);
		}
		catch (ActivityNotFoundException e)
		{
			Logger.logException(e);
			AppUtils2.showNotSupportedDialog(getEntityActivity());
		}

	}

	/**
	 * 添加扩展属性
	 */
	final void refreshItems(Boolean isFullRefresh, int valueType)
	{

		// A full refresh rebinds all seven lists. Otherwise one blank row of valueType is
		// appended; type 7 instead opens a date picker at today's date, and BirthdayDateListener
		// adds the row.
		if (isFullRefresh)
		{
			this.phoneListView.setFocusOnAdd(this.isLocked);
			this.phoneListView.setItems(this.phoneItems, null, 1, false); // 电话
			this.emailListView.setItems(this.emailItems, null, 2, false); // email
			this.imListView.setItems(this.imItems, null, 3, false); //im
			this.addressListView.setItems(this.addressItems, null, 4, false); // adrdess
			this.orgListView.setItems(this.orgItems, null, 5, false);   //org
			this.nicknameListView.setItems(this.nicknameItems, null, 6, false); //nickname
			this.birthdayListView.setItems(this.birthdayItems, null, 7, false); //birthday	
			
		}
		else
		{
			int i;
			switch (valueType)
			{
			case 1:
				this.phoneListView.setFocusOnAdd(this.isLocked);
				this.phoneListView.setItems(null, new PhoneNumber(), 1, true);
				ArrayList array = this.phoneItems;
				// phoneItems is not changed by the append, so size + 1 counts the new row: an
				// empty list gives 1 and shows the split line.
				i = array.size();
				EditContactPage.setViewVisible(i + 1, this.phoneSplitLine);
				break;

			case 2:
				this.emailListView.setFocusOnAdd(this.isLocked);
				this.emailListView.setItems(null, new EmailItem(), 2, true);
				i = this.emailItems.size();
				EditContactPage.setViewVisible(i + 1, this.emailSplitLine);
				break;
								
			case 3:
				this.imListView.setFocusOnAdd(this.isLocked);
				this.imListView.setItems(null, new ImItem(), 3, true);
				break;
				
			case 4:                //新添addres
				this.addressListView.setFocusOnAdd(this.isLocked);
				this.addressListView.setItems(null, new AddressItem(), 4, true);
				break;
				
			case 5:
				this.orgListView.setFocusOnAdd(this.isLocked);
				this.orgListView.setItems(null, new OrgItem(), 5, true);
				break;
            
			case 6:
				this.nicknameListView.setFocusOnAdd(this.isLocked);
				this.nicknameListView.setItems(null, new NicknameItem(), 6, true);
				break;
								
			case 7:
				Calendar calendar = Calendar.getInstance();
				// Calendar.MONTH is 0-based, matching what DatePickerDialog expects.
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						getEntityActivity(), new BirthdayDateListener(this),
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 判断联系人是否被修改
	 */
	final boolean isContactChanged(String userName, ArrayList phones)
	{
		// No loaded contact counts as changed, as does a blank name when the stored name is not
		// blank. The name must equal both contactEntity.name and originalName. Phones are compared
		// in order with isSame, so the same numbers in a new order count as changed; a null list
		// is unchanged only if the contact has no numbers.
		boolean flag = false;
		if (contactEntity != null) {
			if (StringUtil.isEmpty(userName) && !StringUtil.isEmpty(contactEntity.name)) {
				return true;
			}
			
			if (userName.equals(contactEntity.name) && userName.equals(originalName)) {
				if (phones != null) {
					if (contactEntity.numbers == null) {
						if (phones.size() > 0) {
							return true;
						}
					} else {
						if (contactEntity.numbers.size() == phones.size()) {
							for (int i = 0; i < contactEntity.numbers.size(); i++) {
								if (!((PhoneNumber) contactEntity.numbers.get(i))
										.isSame((PhoneNumber) phones.get(i))) {
									return true;
								}
							}
						} else{
							flag = true;
						}
					}
				} else{
					if (contactEntity.numbers != null && contactEntity.numbers.size() > 0)
					{
						flag = true;
					}
				}
			} else {
				flag = true;
			}
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public final void onRelease()
	{
		// Recycles the photo bitmap when the page is released and drops the reference.
		if (this.photoBitmap != null)
		{
			ImageUtils.recycleSafely(this.photoBitmap);
		}
		this.photoBitmap = null;
		System.gc();
	}
	
	public final void readItemLists() {
		// Snapshots the widgets' current rows into the *Data fields; onSaveClick's comparisons and
		// SaveClickListener2's checks read these fields, so this must run first.
		this.phoneData = this.phoneListView.getContactItems();
		this.phoneValues = copyItems(this.phoneData);
		this.emailData = this.emailListView.getContactItems();
		this.addressData = this.addressListView.getContactItems();
		this.orgData = this.orgListView.getContactItems();
		this.birthdayData = this.birthdayListView.getContactItems();
		this.imData = this.imListView.getContactItems();
		this.nicknameData = this.nicknameListView.getContactItems();
	}
	
	public final void onSaveClick() {
		// Handles back navigation and never saves. Mode 1 prompts if anything differs from what
		// was loaded, mode 2 prompts if anything was entered, and any other mode just finishes.
		if (this.mode == 1) {
			// A name or phone change goes straight to the discard prompt without comparing the
			// other fields.
			boolean changed = EditContactPage.this.isContactChanged(nameEdit.getText().toString(), EditContactPage.copyItems(phoneListView.getContactItems()));
			if (changed) {
				showDiscardDialog();
			} else {
				readItemLists();
				// Any new photo or any difference between a loaded list and the widget's current
				// rows prompts before leaving.
				boolean flag = photoChanged ||
						EditContactPage.hasItemsChanged(emailItems, emailData)||
						EditContactPage.hasItemsChanged(addressItems, addressData)||
						EditContactPage.hasItemsChanged(orgItems, orgData)||
						EditContactPage.hasItemsChanged(birthdayItems, birthdayData)||
						EditContactPage.hasItemsChanged(imItems, imData)||
						EditContactPage.hasItemsChanged(nicknameItems, nicknameData);
				if (flag) {
					showDiscardDialog();
				} else {
					getEntityActivity().finish();
				}
			}
		} else if (this.mode == 2) {
			readItemLists();
			// For a new contact, a new photo, a non-empty name or any non-empty list counts as
			// input worth confirming.
			if (photoChanged || !"".equals(nameEdit.getText().toString())
					|| (this.phoneData != null && this.phoneData.size() > 0)
					|| (this.emailData != null && this.emailData.size() > 0)
					|| (this.addressData !=null && this.addressData.size() > 0)
					|| (this.orgData != null && this.orgData.size() > 0)
					|| (this.birthdayData!=null && this.birthdayData.size() > 0)
					|| (this.imData!=null && this.imData.size() > 0)
					|| (this.nicknameData!=null && this.nicknameData.size() > 0)) {
				showDiscardDialog();
			} else {
				getEntityActivity().finish();
			}
		} else {
			getEntityActivity().finish();
		}
	}

	/**
	 * 监听保存动作
	 */
	PayCallback saveTrigger = new SaveTriggerListener(this);
	/**
	 * 监听操作结果回调
	 */
	PayCallback photoResultCallback = new PhotoResultListener(this);
	
	// 更新头像
	public final void updatePhoto() {
		// A usable bitmap is drawn rounded into headerImage and the overlay icon is cleared; with
		// no bitmap, or if rounding fails, the overlay shows the default placeholder.
		if (!ImageUtils.isNullOrRecycled(photoBitmap)) {
			Bitmap roundBitmap = ImageUtils.toRoundedBitmap(photoBitmap, 8.0F, false);
			if (!ImageUtils.isNullOrRecycled(roundBitmap)) {
				headerImage.setImageBitmap(roundBitmap);
				avatarImage.setImageResource(0);
				return;
			}
		}
		avatarImage.setImageResource(R.drawable.edit_contact_photo_icon);
	}
}
