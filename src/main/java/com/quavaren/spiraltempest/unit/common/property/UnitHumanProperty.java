package com.quavaren.spiraltempest.unit.common.property;

import com.quavaren.spiraltempest.unit.common.data.UnitPropertyData;

//============================================================
//!	@brief	Unit Human Property
//============================================================
public class UnitHumanProperty extends UnitProperty
{

    //--------------------------------------
	//!	@brief	Dash Speed
	//--------------------------------------
	protected float		m_fDashSpeedMaximum;

	//--------------------------------------
	//!	@brief	Melee Range
	//--------------------------------------
	protected float 	m_fMeleeRange;

	//--------------------------------------
	//!	@brief	Audio File Move
	//--------------------------------------
	protected String	m_strFileMove_001;

    //--------------------------------------
	//!	@brief	Audio File Dash
	//--------------------------------------
	protected String	m_strFileDash_001;

	//--------------------------------------
	//!	@brief	Audio File Shield On
	//--------------------------------------
	protected String	m_strFileShieldOn;

	//--------------------------------------
	//!	@brief	Audio File Shield Off
	//--------------------------------------
	protected String	m_strFileShieldOff;

    //--------------------------------------
	//!	@brief	Audio File Shield Progress
	//--------------------------------------
	protected String	m_strFileShieldProgress;

    //--------------------------------------
	//!	@brief	Audio File Shield Break
	//--------------------------------------
	protected String	m_strFileShieldBreak;

    //--------------------------------------
	//!	@brief	Audio File Melee Success
	//--------------------------------------
	protected String	m_strFileMeleeSuccess;

    //--------------------------------------
	//!	@brief	Audio File Melee Fail
	//--------------------------------------
	protected String	m_strFileMeleeFail;

    //--------------------------------------
	//!	@brief	Constructor
	//--------------------------------------
	public UnitHumanProperty()
	{
		// These defaults match Initialize and Terminate; keep all three lists the same.
		m_fDashSpeedMaximum = 1.0f;
		m_fMeleeRange = 1.5f;
		m_strFileMove_001 = null;
		m_strFileDash_001 = null;
		m_strFileShieldOn = null;
		m_strFileShieldOff = null;
		m_strFileShieldProgress = null;
		m_strFileShieldBreak = null;
		m_strFileMeleeSuccess = null;
        m_strFileMeleeFail = null;
	}

	//--------------------------------------
	//!	@brief	Initialize
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	@Override public boolean Initialize()
	{
		// If the common reset fails, the human fields keep their old values.
		if( !this.InitializeCommon() )
		{
			return false;
		}

		// Human fields are reset only after the common reset succeeds.
		m_fDashSpeedMaximum = 1.0f;
		m_fMeleeRange = 1.5f;
		m_strFileMove_001 = null;
		m_strFileDash_001 = null;
		m_strFileShieldOn = null;
		m_strFileShieldOff = null;
		m_strFileShieldProgress = null;
		m_strFileShieldBreak = null;
		m_strFileMeleeSuccess = null;
        m_strFileMeleeFail = null;
		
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
        // Returns before clearing the human fields if the common teardown fails.
        if( !this.TerminateCommon() )
        {
            return false;
        }

		m_fDashSpeedMaximum = 1.0f;
		m_fMeleeRange = 1.5f;
		m_strFileMove_001 = null;
		m_strFileDash_001 = null;
		m_strFileShieldOn = null;
		m_strFileShieldOff = null;
		m_strFileShieldProgress = null;
		m_strFileShieldBreak = null;
		m_strFileMeleeSuccess = null;
        m_strFileMeleeFail = null;
		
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
        // On failure the human fields keep the values from before this call.
        if( !this.CreateCommon( unit_property ) )
        {
            return false;
        }
        // This runs before the human sound file names below are set, so it can only use the common
        // sound fields.
        this.CreateSoundCommon();

        //--------------------------------------
        //  human
        //--------------------------------------
        m_fDashSpeedMaximum         = unit_property.GetDashSpeedMaximum();
        // Melee range is always 1.5 here and is not read from the data.
        m_fMeleeRange               = 1.5f;
        // Each sound file name may be null if the data gives none; callers of the getters must
        // allow for null.
        m_strFileMove_001           = unit_property.GetSoundMove_001();
        m_strFileDash_001           = unit_property.GetSoundDash_001();
        m_strFileShieldOn           = unit_property.GetSoundShieldOn();
        m_strFileShieldOff          = unit_property.GetSoundShieldOff();
        m_strFileShieldProgress     = unit_property.GetSoundShieldProgress();
        m_strFileShieldBreak        = unit_property.GetSoundShieldBreak();
        m_strFileMeleeSuccess       = unit_property.GetSoundMeleeSuccess();
        m_strFileMeleeFail          = unit_property.GetSoundMeleeFail();

		// CreateSound runs last so it can use the human sound file names set above.
		this.CreateSound();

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
		// Reload uses the file names stored by the last Create and does not read the data again.
		this.CreateSoundCommon();
		this.CreateSound();
		return true;
	}

    //--------------------------------------
	//!	@brief	Dash Speed 最大値を取得
	//!	@param	なし
	//!	@return	Dash Speed 最大値
	//--------------------------------------
	public float GetDashSpeedMaximum(){ return m_fDashSpeedMaximum; }

    //--------------------------------------
	//!	@brief	攻撃有効範囲を取得
	//!	@param	なし
	//!	@return	攻撃有効範囲
	//--------------------------------------
	public float GetMeleeRange() { return m_fMeleeRange; }

    //--------------------------------------
	//!	@brief	サウンド用ファイル名を取得
	//--------------------------------------
	public String GetSoundFileMove(){return m_strFileMove_001;}
	/**
	 * All these getters return null before Create and after Terminate.
	 */
	public String GetSoundFileDash(){return m_strFileDash_001;}
	public String GetSoundFileShieldOn(){return m_strFileShieldOn;}
	public String GetSoundFileShieldOff(){return m_strFileShieldOff;}
	public String GetSoundFileShieldProgress(){return m_strFileShieldProgress;}
	public String GetSoundFileShieldBreak(){return m_strFileShieldBreak;}
	public String GetSoundFileMeleeSuccess(){return m_strFileMeleeSuccess;}
	public String GetSoundFileMeleeFail(){return m_strFileMeleeFail;}

    //--------------------------------------
	//!	@brief	サウンドに必要なパラメータを作成
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	protected boolean CreateSound()
	{
		// Base hook with nothing to build; it always returns true.
		return true;
	}

}
