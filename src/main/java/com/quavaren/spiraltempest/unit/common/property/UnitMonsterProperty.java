package com.quavaren.spiraltempest.unit.common.property;

import com.quavaren.spiraltempest.unit.common.data.UnitPropertyData;

//============================================================
//!	@brief	Unit Monster Property
//============================================================
public class UnitMonsterProperty extends UnitProperty
{

    //--------------------------------------
    //!	@brief	Constructor
    //--------------------------------------
	public UnitMonsterProperty()
	{

	}

    //--------------------------------------
	//!	@brief	Initialize
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	@Override public boolean Initialize()
	{
		// Only the common fields exist here, so the common reset is the whole reset.
		if( !this.InitializeCommon() )
		{
			return false;
		}

        return true;

	}

	//--------------------------------------
	//!	@brief	Terminate
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	@Override public boolean Terminate()
	{
        // A failed common teardown is passed up as false.
        if( !this.TerminateCommon() )
        {
            return false;
        }


        return true;
	}

    //--------------------------------------
    //!	@brief	Resurrection
    //!	@param	なし
    //!	@return	なし.
    //--------------------------------------
    @Override public void Resurrection()
    {
        this.ResurrectionCommon();
    }

    //--------------------------------------
	//!	@brief	Unitのパラメータ設定を作成
	//!	@param	unit_property	Unitのパラメータ
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	public boolean Create( UnitPropertyData unit_property )
    {
        // On failure no sound setup is done.
        if( !this.CreateCommon( unit_property ) )
        {
            return false;
        }
        // Sound setup runs after the common stats and file names are set.
        this.CreateSoundCommon();

        return true;
    }

    //--------------------------------------
	//!	@brief	Unitのパラメータ設定を再作成
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	@Override public boolean Reload()
	{
		// Only sound is rebuilt; stats and file names stay as the last Create left them.
		this.CreateSoundCommon();
		return true;
	}
}
