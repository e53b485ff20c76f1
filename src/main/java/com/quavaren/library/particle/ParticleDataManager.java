/*
 * Growable list of the particles currently managed. Add appends and doubles the capacity when
 * full. Update first terminates and removes every particle whose use flag is false, moving the
 * last entry into the freed slot, then updates the rest. Each Draw call is one blend pass that
 * draws only the particles whose blend type matches its argument. Delete() terminates all of them,
 * and because removal moves entries, list order is not kept.
 */
package com.quavaren.library.particle;

import android.opengl.GLES20;

public class ParticleDataManager {


//-------------------------------------------------------------------------------------------------
//
// [ 変数 ]
//
//-------------------------------------------------------------------------------------------------
	private Particle[]			m_akData			= null;							// 管理データ
	private int					m_iDataMaximum		= 0;							// 格納できる最大データ数
	private int					m_iDataNumbers		= 0;							// 現在管理しているデータ数


//-------------------------------------------------------------------------------------------------
//
// [ メンバ関数 ]
//
//-------------------------------------------------------------------------------------------------

	//////////////////////////////////////////////////////
	// 概要：...
	// 引数：...
	// 戻値：...
	// メモ：...
	//////////////////////////////////////////////////////
	public boolean Initialize(){
		m_akData = null;
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;
		return true;
	}

	//////////////////////////////////////////////////////
	// 概要：...
	// 引数：...
	// 戻値：...
	// メモ：...
	//////////////////////////////////////////////////////
	public boolean Terminate(){

		if( m_akData != null ){
			for( int i=0; i<m_iDataMaximum; ++i ){
				if( m_akData[i] != null ){
					if( !m_akData[i].Terminate() ){return false;}
					m_akData[i] = null;
				}
			}

			m_akData = null;
		}
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		return true;
	}

	//////////////////////////////////////////////////////
	// 概要：...
	// 引数：...
	// 戻値：...
	// メモ：...
	//////////////////////////////////////////////////////
	public boolean Create( int iMaximum ){

		m_iDataMaximum = iMaximum;
		m_iDataNumbers = 0;
		m_akData = new Particle[m_iDataMaximum];

		return true;
	}
	public boolean Reset( int iMaximum ){
		// 色々消す
		if( !Terminate() ){return false;}
		if( !Initialize() ){return false;}
		// 作り直す
		if( !Create( iMaximum ) ){return false;}
		return true;
	}

	public boolean Update(){


		if( m_iDataNumbers == 0 ){return true;}

		// bUse が false の物を削除
		for( int i=0; i!=m_iDataNumbers; ){


			if( m_akData[i] != null && !m_akData[i].IsUse() ){
				Delete(i);
			}else{
				++i;
			}

		}
		// 更新
		for( int i=0; i<m_iDataNumbers; ++i ){
			// The first Update that returns false stops the pass, and the entries after it are not
			// updated in this call.
			if( m_akData[i]!=null && !m_akData[i].Update() ){
				return false;
			}
		}

		return true;
	}

	//////////////////////////////////////////////////////
	// 概要：描画
	// 引数：...
	// 戻値：...
	// メモ：透過設定はここで行いますのでご注意
	//////////////////////////////////////////////////////
	public boolean Draw( int iBlendType ){
		GLES20.glEnable(GLES20.GL_BLEND);			// 透過ON
		// Any value other than 0, 1 or 2 still enables blending but keeps whatever blend function
		// was set before.
		switch( iBlendType ){
		case 0: // 加算
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			break;
		case 1: // 上書き
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			break;
		case 2: // 減算
			GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
			break;
		}

		for( int i=0; i<m_iDataNumbers; ++i ){
			// Blending is turned off before the early return so a failed draw leaves the same GL
			// state as a successful one.
			if( iBlendType == m_akData[i].GetBlendType() && !m_akData[i].Draw() ){GLES20.glDisable(GLES20.GL_BLEND);	return false;}
		}
		GLES20.glDisable(GLES20.GL_BLEND);		// 透過OFF

		return true;
	}

	public boolean Add( Particle kData ){
		// Capacity grows 0 to 1 to 2 to 4 as entries arrive, so slot m_iDataNumbers always exists
		// before the write.
		if( m_iDataNumbers == m_iDataMaximum ){if( !Increase() ){return false;}}
		m_akData[m_iDataNumbers++] = kData;
		return true;
	}


	// 内部用
	private boolean Increase(){

		Particle[] akTempData = null;
		int iMaximum = Math.max( m_iDataMaximum*2, 1 );

		// 一時的に格納
		akTempData = new Particle[iMaximum];

		for(int i=0; i<m_iDataMaximum; ++i ){
				akTempData[i] = m_akData[i];
		}
		for(int i=m_iDataMaximum; i<iMaximum; ++i ){
			akTempData[i] = null;
		}

		m_akData = null;
		m_akData = akTempData;

		// ここのタイミングで数を更新
		m_iDataMaximum = iMaximum;

		return true;
	}
	/**
	 * Terminates every managed particle and resets the count to 0; the array and its capacity are
	 * kept for later Add calls.
	 */
	public boolean Delete(){
		if( m_iDataNumbers == 0 ){return true;}
		for( int i=0; i<m_iDataNumbers; ++i ){
			if( !m_akData[i].Terminate() ){return false;}
			m_akData[i] = null;
		}
		m_iDataNumbers = 0;

		return true;
	}
	private boolean Delete( int iTagetIndex ){
		if( m_iDataNumbers == 0 ){return true;}

		if( !m_akData[iTagetIndex].Terminate() ){return false;}
		m_akData[iTagetIndex] = null;

		// 最後尾を対象のところに流用
		// 配列をずらさず、Instanceが連続していなくてもOK
		m_akData[iTagetIndex] = m_akData[m_iDataNumbers - 1];
		m_akData[m_iDataNumbers - 1] = null;

		// 管理数は減らす
		--m_iDataNumbers;

		return true;
	}


}
