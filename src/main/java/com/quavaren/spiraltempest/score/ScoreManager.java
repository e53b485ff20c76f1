/*
 * Holds the running score and a separate float scale for one game session. Initialize and
 * Terminate both reset the score and scale to zero. IncreaseScore adds the raw amount. No method
 * here multiplies by the scale; it is only stored and returned.
 */
package com.quavaren.spiraltempest.score;

// ■ スコアマネージャー
public class ScoreManager
{
	/**
	 * Per-difficulty scale values meant for SetScoreScale.
	 */
	public static final float	eSCORE_SCALE_EASY	= 0.0f;
	public static final float	eSCORE_SCALE_NORMAL	= 0.1f;
	public static final float	eSCORE_SCALE_HARD	= 0.2f;

	private long 	m_iScore 		= 0;	// スコア
	private float 	m_fScoreScale	= 1.0f;	// スコア係数

	// ■ コンストラクタ
	public ScoreManager()
	{
	}

    // ■ 初期化
	public boolean Initialize()
	{
	    m_iScore = 0;
	    // Overwrites the field default of 1.0f, so after Initialize the scale reads 0 until
	    // SetScoreScale is called.
	    m_fScoreScale = 0.0f;

		return true;
	}

	// ■ 終了
	public boolean Terminate()
	{
        m_iScore = 0;
        m_fScoreScale = 0.0f;

	    return true;
	}

	// ■ 更新
	public boolean Update()
	{
		return true;
	}

	// ■ スコア上昇
	public void IncreaseScore( long iAddScore )
	{
	    // Plain long addition; a negative amount lowers the score.
	    m_iScore += iAddScore;
	}

	// ■ スコア設定
	public void SetScore( long iScore )
	{
	    m_iScore = iScore;
	}

	// ■ スコア係数設定
	public void SetScoreScale( float fScoreScale )
	{
	    m_fScoreScale = fScoreScale;
	}

	// ■ スコア取得
	public long GetScore()
	{
	    return m_iScore;
	}

	// ■ スコア係数取得
	public float GetScoreScale()
	{
	    return m_fScoreScale;
	}

	// ■ 描画
	public boolean Draw()
	{
		return true;
	}
}
