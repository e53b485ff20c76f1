package com.quavaren.library.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.inapp_util.IabException;
import com.android.inapp_util.IabHelper;
import com.android.inapp_util.IabResult;
import com.android.inapp_util.Inventory;
import com.android.inapp_util.Purchase;
import com.android.inapp_util.SkuDetails;

import java.util.ArrayList;

public abstract class BillingManager
{
	private final static int	eREQUEST_CODE							= 1258;

	private Activity			m_kActivity								= null;
	private Activity			m_kActivityContext						= null;
	private Context				m_kContext								= null;

	private IabHelper			m_kHelper								= null;

	private ArrayList<String>	m_kShopItemsId							= null;
	private ArrayList<String>	m_kShopItemsName						= null;
	private ArrayList<String>	m_kShopItemsDescription					= null;
	private ArrayList<String>	m_kShopItemsPrice						= null;
	private ArrayList<String>	m_kMyItemsId							= null;

	private boolean				m_bEnableConnection						= false;

	private IabHelper.OnIabPurchaseFinishedListener	m_kPurchaseFinishedListener		= new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if(purchase != null)
			{
				verifyDeveloperPayload(purchase);

				AccessMyItems();
			}
		}
	};

	//****************************************************************************
	//
	//  Initialize
	//
	//	Description:
	//		initialize this object
	//	Arguments:
	//		activity			= [Activity] this must contain activity context
	//		context				= [Context] this must contain basic context
	//		flag				= [bool] whether this work on debug or release
	//	Returns:
	//		void
	//
	//****************************************************************************
	public void Initialize(Activity activity, Activity activity_context, Context context, boolean flag)
	{
		// save parameter as class variable
		m_kActivity = activity;
		m_kActivityContext = activity_context;
		m_kContext = context;

		// create an array list
		m_kShopItemsId = new ArrayList<String>();
		m_kShopItemsName = new ArrayList<String>();
		m_kShopItemsDescription = new ArrayList<String>();
		m_kShopItemsPrice = new ArrayList<String>();
		m_kMyItemsId = new ArrayList<String>();

		// set flag : disable connection
		m_bEnableConnection = false;

		// load contents
		Load(context);

		// initialize helper
		InitializeHelper(flag);

		// after initialization
		OnInitialize();
	}

	//****************************************************************************
	//
	//  InitializeHelper
	//
	//	Description:
	//		initialize in-app-billing helper
	//	Arguments:
	//		flag				= [bool] whether this work on debug or release
	//	Returns:
	//		void
	//
	//****************************************************************************
	private void InitializeHelper(boolean flag)
	{
		// build a key from key data
		String keyString = BuildPublicKey();

		// initialize helper
		m_kHelper = new IabHelper(m_kActivity, keyString);

		// if this is debug build
		if(flag == true)
		{
			// enable debug log on debug build
			m_kHelper.enableDebugLogging(true, "IAB");
		}

		// try to start helper setup
		m_kHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(IabResult result)
			{
				if(result.isSuccess() == true)
				{
					// set flag : enable connection
					m_bEnableConnection = true;

					// access my items list
					AccessMyItems();
				}
			}
		});
	}

	public void Terminate()
	{
		OnTerminate();

		if(m_kShopItemsId != null)
		{
			m_kShopItemsId.clear();
			m_kShopItemsId = null;
		}

		if(m_kShopItemsName != null)
		{
			m_kShopItemsName.clear();
			m_kShopItemsName = null;
		}

		if(m_kShopItemsDescription != null)
		{
			m_kShopItemsDescription.clear();
			m_kShopItemsDescription = null;
		}

		if(m_kShopItemsPrice != null)
		{
			m_kShopItemsPrice.clear();
			m_kShopItemsPrice = null;
		}

		if(m_kMyItemsId != null)
		{
			m_kMyItemsId.clear();
			m_kMyItemsId = null;
		}

		TerminateHelper();

		m_bEnableConnection = false;

		m_kContext = null;
		m_kActivityContext = null;
		m_kActivity = null;
	}

	private void TerminateHelper()
	{
		if(m_kHelper != null)
		{
			m_kHelper.dispose();
			m_kHelper = null;
		}
	}

	public void CheckConnection()
	{
		m_bEnableConnection = false;

		AccessShopItems();

		if(m_kShopItemsName.size() != 0)
			m_bEnableConnection = true;
	}

	public boolean IsEnableConnection()
	{
		return m_bEnableConnection;
	}

	//****************************************************************************
	//
	//  AccessMyItems
	//
	//	Description:
	//		reset my items
	//	Arguments:
	//	Returns:
	//		void
	//
	//****************************************************************************
	public void AccessMyItems()
	{
		try
		{
			// get current inventory from google server
			Inventory inventory = m_kHelper.queryInventory(true, null);

			// if inventory has items
			if(inventory != null)
			{
				// clear my items list
				m_kMyItemsId.clear();

				// for each shop item id
				for(String itemId : m_kShopItemsId)
				{
					// if this item is purchased
					if(inventory.hasPurchase(itemId) == true)
					{
						// store into my items list
						m_kMyItemsId.add(itemId);
					}
				}
			}
		}
		catch(IabException e)
		{
			e.printStackTrace();
		}
	}

	//****************************************************************************
	//
	//  AccessShopItems
	//
	//	Description:
	//		reset shop items
	//	Arguments:
	//	Returns:
	//		void
	//
	//****************************************************************************
	public void AccessShopItems()
	{
		try
		{
			// get current inventory from google server
			Inventory inventory = m_kHelper.queryInventory(true, m_kShopItemsId);

			// if inventory has items
			if(inventory != null)
			{
				// clear shop items list
				m_kShopItemsName.clear();
				m_kShopItemsDescription.clear();
				m_kShopItemsPrice.clear();

				// for each shop item id
				for(String itemId : m_kShopItemsId)
				{
					// get sku item detail from google server
					SkuDetails itemDetail = inventory.getSkuDetails(itemId);

					// if details is valid
					if(itemDetail != null)
					{
						// retrieve items information with google server
						String name = itemDetail.getTitle();
						String description = itemDetail.getDescription();
						String price = itemDetail.getPrice();

						// after retrieving information, store each data into list
						m_kShopItemsName.add(name);
						m_kShopItemsDescription.add(description);
						m_kShopItemsPrice.add(price);
					}
				}
			}
		}
		// error occur
		catch(IabException e)
		{
			e.printStackTrace();
		}
	}

	public void BuyItem(String id)
	{
		// build a developer payload
		String developerPayload = BuildDeveloperPayload();

		// launch purchase flow
		m_kHelper.launchPurchaseFlow(m_kActivityContext, id, eREQUEST_CODE, m_kPurchaseFinishedListener, developerPayload);
	}

	private boolean verifyDeveloperPayload(Purchase purchase)
	{
		String payload = purchase.getDeveloperPayload();

		// verify the payload is matched what we created
		if(payload.equals(BuildDeveloperPayload()) == false)
			return false;

		return true;
	}

	//****************************************************************************
	//
	//  Result
	//
	//	Description:
	//		buying result (use it in onActivityResult in your main class)
	//  Arguments:
	//		requestCode							= [int] original request code
	//		resultCode							= [int] result set by Google server
	//		data								= [Intent] data from Google server
	//	Returns:
	//		boolean								= true if there is no helper or the helper handled the result
	//
	//****************************************************************************
	public boolean Result(int requestCode, int resultCode, Intent data)
	{
		// if helper is null, there is nothing to handle
		if(m_kHelper == null)
		{
			return true;
		}
		// if helper is not null
		else
		{
			// if helper couldn't handle the activity result
			if(m_kHelper.handleActivityResult(requestCode, resultCode, data) == false)
			{
				return false;
			}
			// if helper handled the activity result
			else
			{
				return true;
			}
		}
	}

	public void AddShopItemsId(String id)
	{
		m_kShopItemsId.add(id);
	}

	public boolean IsMyItemByName(String name)
	{
		boolean flag = false;

		// for each my item
		for(int i = 0; i < GetMyItemsNumbers(); i++)
		{
			// if name is matched with my item
			if(name.equals(GetMyItemsId(i)) == true)
			{
				// set flag
				flag = true;

				// escape
				break;
			}
		}

		// return flag
		return flag;
	}

	public String GetShopItemsId(int index)																		{	return m_kShopItemsId.get(index);			}
	public String GetShopItemsName(int index)																	{	return m_kShopItemsName.get(index);			}
	public String GetShopItemsDescription(int index)															{	return m_kShopItemsDescription.get(index);	}
	public String GetShopItemsPrice(int index)																	{	return m_kShopItemsPrice.get(index);		}
	public int GetShopItemsNumbers()																			{	return m_kShopItemsId.size();				}

	public String GetMyItemsId(int index)																		{	return m_kMyItemsId.get(index);				}
	public int GetMyItemsNumbers()																				{	return m_kMyItemsId.size();					}

	public int GetShopItemIndex(String id)
	{
		int index = -1;

		// for each shop item
		for(int i = 0; i < m_kShopItemsId.size(); i++)
		{
			// compare id with current shop item id
			if(id.equals(m_kShopItemsId.get(i)) == true)
			{
				// set index
				index = i;

				// escape
				break;
			}
		}

		// return index
		return index;
	}

	protected abstract boolean Load(Context context);
	protected abstract String BuildPublicKey();
	protected abstract String BuildDeveloperPayload();
	protected abstract void OnInitialize();
	protected abstract void OnTerminate();
}
