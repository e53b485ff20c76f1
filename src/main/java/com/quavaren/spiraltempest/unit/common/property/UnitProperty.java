/*
 * Abstract base for a unit's runtime properties: skin diffuse color, score, current and maximum
 * HP, movement acceleration, a random source, an audio manager and sound file names. Subclasses
 * implement Initialize, Terminate, Resurrection and Reload by calling the protected Common
 * helpers. CreateCommon fills every field from a UnitPropertyData. InitializeCommon and
 * TerminateCommon put the fields back to the constructor defaults. GetSoundTagDead() reads
 * m_kRandom, so it needs CreateCommon or SetRandom to have run first.
 */
package com.quavaren.spiraltempest.unit.common.property;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.unit.common.data.UnitPropertyData;

//============================================================
//!	@brief	Status (ステータス)
//============================================================
public abstract class UnitProperty
{
    //--------------------------------------
    //!	@brief	Diffuse ( material of skin )
    //--------------------------------------
    protected int m_iDiffuseSkinR;
    protected int m_iDiffuseSkinG;
    protected int m_iDiffuseSkinB;

	//--------------------------------------
    //!	@brief	Status
    //--------------------------------------
	protected long m_iScore;
    /**
     * Maximum HP is what ResurrectionCommon restores m_iHp to; nothing here keeps m_iHp at or
     * below it.
     */
    protected int m_iHpMaximum;
	protected int m_iHp;

    //--------------------------------------
    //!	@brief	Move Speed
    //--------------------------------------
    protected float m_fMoveAccelSpeedDefault;
    protected float m_fMoveAccelSpeedMaximum;

    //--------------------------------------
    //!	@brief	System Parameter
    //--------------------------------------
    protected UtilRandom		m_kRandom;

    //--------------------------------------
    //!	@brief	Audio
    //--------------------------------------
    protected Audio2DManager    m_kAudio2DManager;

	//--------------------------------------
    //!	@brief	Sound Numbers
    //--------------------------------------
	protected int m_iSoundNumbers;

    //--------------------------------------
    //!	@brief	Sound Files
    //--------------------------------------
	protected String m_strFileDamage;
    /**
     * The three dead sounds are the candidates that both GetSoundTagDead overloads choose from.
     */
    protected String m_strFileDead_001;
    protected String m_strFileDead_002;
    protected String m_strFileDead_003;
    /**
     * Base path for the unit's sounds, copied from the data's GetSoundPath and returned unchanged
     * by GetSoundPath().
     */
    protected String m_strFilePath;

	//--------------------------------------
	//!	@brief	Constructor
	//--------------------------------------
	public UnitProperty()
	{
        m_iDiffuseSkinR     = 0;
        m_iDiffuseSkinG     = 0;
        m_iDiffuseSkinB     = 0;
		m_iScore            = 0l;
        // HP starts at 1 rather than 0, so a fresh instance does not read as already at zero HP.
        m_iHpMaximum 		= 1;
        m_iHp = 1;
        m_fMoveAccelSpeedDefault	= 0.0f;
        m_fMoveAccelSpeedMaximum	= 0.0f;
        // Stays null until CreateCommon or SetRandom runs; calling GetSoundTagDead() before then
        // throws NullPointerException.
        m_kRandom                   = null;
        m_kAudio2DManager           = null;
        m_iSoundNumbers        = 0;
        m_strFileDamage     = null;
        m_strFileDead_001   = null;
        m_strFileDead_002   = null;
        m_strFileDead_003   = null;
        m_strFilePath = null;
	}

    //--------------------------------------
	//!	@brief	Initialize
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	public abstract boolean Initialize();

	//--------------------------------------
	//!	@brief	Terminate
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	public abstract boolean Terminate();

    //--------------------------------------
    //!	@brief	Resurrection action
    //!	@param	なし
    //!	@return	なし.
    //--------------------------------------
    public abstract void Resurrection();

    //--------------------------------------
    //!	@brief	Initialize
    //!	@param	なし
    //!	@return	true	Success.
    //!	@return	false	Failed.
    //--------------------------------------
    protected boolean InitializeCommon()
    {
        // These are the same values the constructor sets, so an instance reused after Initialize
        // behaves like a newly built one.
        m_iDiffuseSkinR = 0;
        m_iDiffuseSkinG = 0;
        m_iDiffuseSkinB = 0;
        m_iScore = 0l;
        m_iHpMaximum = 1;
        m_iHp = 1;
        m_fMoveAccelSpeedDefault	= 0.0f;
        m_fMoveAccelSpeedMaximum	= 0.0f;
        m_kRandom = null;
        m_kAudio2DManager = null;
        m_iSoundNumbers   = 0;

        m_strFileDamage     = null;
        m_strFileDead_001   = null;
        m_strFileDead_002   = null;
        m_strFileDead_003   = null;
        m_strFilePath = null;

        return true;
    }

    //--------------------------------------
    //!	@brief	Terminate
    //!	@param	なし
    //!	@return	true	Success.
    //!	@return	false	Failed.
    //--------------------------------------
    protected boolean TerminateCommon()
    {
        // Matches InitializeCommon value for value; it also sets the random and audio manager
        // references to null, so this object no longer refers to them.
        m_iDiffuseSkinR = 0;
        m_iDiffuseSkinG = 0;
        m_iDiffuseSkinB = 0;
        m_iScore = 0l;
        m_iHpMaximum 		= 1;
        m_iHp 				= 1;
        m_fMoveAccelSpeedDefault	= 0.0f;
        m_fMoveAccelSpeedMaximum	= 0.0f;
        m_kRandom = null;
        m_kAudio2DManager = null;
        m_iSoundNumbers = 0;

        m_strFileDamage     = null;
        m_strFileDead_001   = null;
        m_strFileDead_002   = null;
        m_strFileDead_003   = null;
        m_strFilePath = null;

        return true;
    }

    //--------------------------------------
    //!	@brief	Resurrection action
    //!	@param	なし
    //!	@return	なし.
    //--------------------------------------
    protected void ResurrectionCommon()
    {
        // Restores HP to the maximum as it is when this is called. For the boss subclass, Create
        // scales the maximum after CreateCommon, so a data maximum of 100 becomes 70 and
        // resurrection sets HP to 70.
        m_iHp = m_iHpMaximum;
    }

	//--------------------------------------
	//!	@brief	Unitのパラメータ設定を作成
	//!	@param	unit_property	Unitのパラメータ
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	protected boolean CreateCommon( UnitPropertyData unit_property )
    {
        //--------------------------------------
        //  初期化。
        //--------------------------------------
        m_iDiffuseSkinR             = unit_property.GetDiffuseSkinR();
        // Reads unit_property without a null check, so a null argument throws NullPointerException
        // here.
        m_iDiffuseSkinG             = unit_property.GetDiffuseSkinG();
        m_iDiffuseSkinB             = unit_property.GetDiffuseSkinB();
        // HP is copied unscaled; any subclass adjustment has to come after this method returns.
        m_iHpMaximum 				= unit_property.GetHpMaximum();
        m_iHp 						= unit_property.GetHp();
        m_fMoveAccelSpeedDefault	= unit_property.GetMoveAccelSpeedDefault();
        m_fMoveAccelSpeedMaximum	= unit_property.GetMoveAccelSpeedMaximum();
        m_iScore                    = unit_property.GetScore();
        // Stores the references the data object returns, so this unit and the data share the same
        // random source and audio manager.
        m_kRandom                   = unit_property.GetRandom();
        m_kAudio2DManager           = unit_property.GetAudio2DManager();
        m_iSoundNumbers             = unit_property.GetSoundNumbers();

        //--------------------------------------
        //  common
        //--------------------------------------
        m_strFileDamage     = unit_property.GetSoundDamage_001();
        m_strFileDead_001   = unit_property.GetSoundDead_001();
        m_strFileDead_002   = unit_property.GetSoundDead_002();
        m_strFileDead_003   = unit_property.GetSoundDead_003();
        m_strFilePath = unit_property.GetSoundPath();

        // Returns true on every path, so the false branch in each subclass Create is not reached
        // through this method.
        return true;
    }

    //--------------------------------------
	//!	@brief	HPを減らす
	//!	@param	num	減らす数値
	//!	@return	なし
	//--------------------------------------
	public void DecreaseHp( int num )
	{
		// Clamps at zero: with 5 HP, DecreaseHp(8) gives -3, which becomes 0. A negative num
		// raises HP, and nothing stops it from going past the maximum.
		m_iHp -= num;
		m_iHp = Math.max( 0, m_iHp );
	}

    //--------------------------------------
	//!	@brief	Random Accessor
	//--------------------------------------
    public void SetRandom( UtilRandom kRandom ) { m_kRandom = kRandom; }

    //--------------------------------------
	//!	@brief	HP Accessor
	//--------------------------------------
	public void SetHpMaximum( int hp )
    {
        // No clamping: lowering the maximum below the current HP leaves m_iHp above it until
        // ResurrectionCommon runs.
        m_iHpMaximum = hp;
    }
	public void SetHp( int hp )
	{
		m_iHp = hp;
	}

    //--------------------------------------
	//!	@brief	Diffuse Accessor
	//--------------------------------------
    public void    SetDiffuseSkin( int r, int g, int b )
    {
        m_iDiffuseSkinR = r;
        m_iDiffuseSkinG = g;
        m_iDiffuseSkinB = b;
    }

    //--------------------------------------
	//!	@brief	Score Accessor
	//--------------------------------------
	public void SetScore(long score){m_iScore = score;}

    //--------------------------------------
	//!	@brief	Diffuse Accessor
	//--------------------------------------
    public int   GetDiffuseSkinR(){ return m_iDiffuseSkinR; }
    public int   GetDiffuseSkinG(){ return m_iDiffuseSkinG; }
    public int   GetDiffuseSkinB(){ return m_iDiffuseSkinB; }

    //--------------------------------------
	//!	@brief	Score Accessor
	//--------------------------------------
	public long GetScore(){return m_iScore;}

    //--------------------------------------
	//!	@brief	HP Accessor
	//--------------------------------------
	public int GetHpMaximum(){return m_iHpMaximum;}
	public int GetHp(){return m_iHp;}

    //--------------------------------------
    //!	@brief	移動速度を取得
    //!	@return	移動速度
    //--------------------------------------
    public float GetMoveAccelSpeedDefault(){return m_fMoveAccelSpeedDefault;}
    public float GetMoveAccelSpeedMaximum(){return m_fMoveAccelSpeedMaximum;}

    //--------------------------------------
	//!	@brief	Sound Accessor
	//--------------------------------------
	public int GetSoundNumbers(){return m_iSoundNumbers;}
    public String GetSoundPath(){return m_strFilePath;}
    public String GetSoundTagDead()
    {
        // Java's % keeps the sign of the left operand, so a negative Random() result gives -3 to
        // -1 and falls to default. With remainders 0 to 3 equally likely, Dead_001 is picked half
        // the time and Dead_002 and Dead_003 a quarter each.
        int rand = m_kRandom.Random()%4;
        String tag = m_strFileDead_001;
        switch( rand )
        {
            case 0:
            case 1:
            {
                break;
            }
            case 2:
            {
                tag = m_strFileDead_002;
                break;
            }
            case 3:
            {
                tag = m_strFileDead_003;
                break;
            }
            default:
            {
                break;
            }
        }
        return tag;
    }

    /**
     * Chooses a dead sound by id instead of at random: 2 and 3 give Dead_002 and Dead_003, while 1
     * and every other id (0, 4, negatives) give Dead_001.
     */
    public String GetSoundTagDead( int id )
    {
        String tag = m_strFileDead_001;
        switch( id )
        {
            case 1:
            {
                break;
            }
            case 2:
            {
                tag = m_strFileDead_002;
                break;
            }
            case 3:
            {
                tag = m_strFileDead_003;
                break;
            }
            default:
            {
                break;
            }
        }
        return tag;
    }

    public String GetSoundFileDamage() { return m_strFileDamage; }
    public String GetSoundFileDead_001() { return m_strFileDead_001; }
    public String GetSoundFileDead_002() { return m_strFileDead_002; }
    public String GetSoundFileDead_003() { return m_strFileDead_003; }

	//--------------------------------------
    //!	@brief	Unitのパラメータ設定を再作成
    //!	@param	なし
    //!	@return	true	Success.
    //!	@return	false	Failed.
	 //--------------------------------------
    public abstract boolean Reload();

	//--------------------------------------
	//!	@brief	サウンドに必要なパラメータを作成
	//!	@param	なし
	//!	@return	true	Success.
	//!	@return	false	Failed.
	//--------------------------------------
	protected boolean CreateSoundCommon()
	{

        // Returns true and does nothing else; each subclass Create and Reload calls it after its
        // property values are set.
        return true;
	}

}
