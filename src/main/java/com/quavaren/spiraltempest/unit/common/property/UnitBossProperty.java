package com.quavaren.spiraltempest.unit.common.property;

import com.quavaren.spiraltempest.unit.common.data.UnitPropertyData;

//============================================================
//!	@brief	Unit Boss Property
//============================================================
public class UnitBossProperty extends UnitProperty
{

    //--------------------------------------
	//!	@brief	Initialize
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	@Override public boolean Initialize()
	{
		// Every field goes back to its base default, so HP is 1 until Create is called.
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
        // CreateCommon must run first: it writes the unscaled HP values, which the next lines
        // overwrite.
        if( !this.CreateCommon( unit_property ) )
        {
            return false;
        }

        //--------------------------------------
        //  Boss の HP を 70% に調整。
        //--------------------------------------
        m_iHpMaximum = (int)( (float)unit_property.GetHpMaximum() * 0.7f );
        // HP comes from the data, not from m_iHpMaximum, and the cast truncates, e.g. 1000 gives
        // 700, 3 gives 2, 1 gives 0.
        m_iHp = (int)( (float)unit_property.GetHp() * 0.7f );

        // Sound setup runs after all stats are set.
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
		// Only sound is rebuilt; HP keeps its current value and is not scaled again.
		this.CreateSoundCommon();
		return true;
	}
}
