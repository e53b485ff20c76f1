/*
 * Concrete data type used with the force reactor. Initialize and Terminate delegate to the base
 * helpers, and LoadForce ignores the parsed fields. Load therefore succeeds whenever the resource
 * can be read, and the gauge values come from ForceReactorSingle.Create.
 */
package com.quavaren.spiraltempest.force.data;

public class ForceReactorSingleData extends ForceReactorData
{
	//コンストラクタ
	public ForceReactorSingleData()
	{
		super();
	}

	//===================================================================================================
	//【ForceReactorSingleData】
	//　開始(Start)
	//===================================================================================================
	public boolean Initialize()
	{
		// A failure in the base reset is passed on as false.
		if( !( InitializeForce() ) )								{	return	false;	}
		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingleData】
	//　終了(Stop)
	//===================================================================================================
	public boolean Terminate()
	{
		// This also clears the audio manager, which InitializeForce leaves as it is.
		if( !( TerminateForce() ) )									{	return	false;	}
		return	true;
	}
	
	//===================================================================================================
	//【ForceReactorSingleData】
	//　データ解析(LoadForce)
	//===================================================================================================
	protected boolean LoadForce( String strDivision[] )
	{


		//読み込み完了
		return	true;
	}
}
