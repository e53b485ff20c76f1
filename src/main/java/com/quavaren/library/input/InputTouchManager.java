/*
 * Keeps up to ePROPERTY_NUMBERS touch points, each with an id, a position and a state. Live
 * entries are packed at the front of a fixed array, and m_iPropertyNumbers counts them. Set
 * updates the entry with a matching id or claims the next free slot, and Update removes entries
 * whose state is 1 by shifting later entries down. Set and Update do nothing until Initialize has
 * run, because the enable flag starts false. GetProperty returns the stored objects themselves,
 * whose contents Set and Update keep overwriting in place.
 */
package com.quavaren.library.input;

import com.quavaren.library.graphic3d.type.Vec2;

//---------------------------------------------------------------------------
// Name     : InputTouchManager
// Overview : タッチ入力の管理
//---------------------------------------------------------------------------
public class InputTouchManager extends InputDefine{
	//------------------------------------------------------------------------------
	// public メソッド
	//------------------------------------------------------------------------------
	// 初期化
	public void Initialize(){
		// The flag is raised only after every slot exists, so Set and Update never see a
		// half-built array.
		m_bEnableUse = false;
		
		m_iPropertyNumbers = 0;
		
		// プロパティ
		m_akProperty = new TouchProperty[ePROPERTY_NUMBERS];
		for( int l_iCount = 0; l_iCount < ePROPERTY_NUMBERS; l_iCount++ ) {
			m_akProperty[l_iCount] = new TouchProperty();
			m_akProperty[l_iCount].Initialize();
		}
		
		m_bEnableUse = true;
	}
	// 終了
	public void Terminate(){
		// Lowering the flag first makes later Set and Update calls return before they touch the
		// array being cleared.
		m_bEnableUse = false;
		
		// プロパティ
		if( null != m_akProperty ) {
			for( int l_iCount = 0; l_iCount < ePROPERTY_NUMBERS; l_iCount++ ) {
				m_akProperty[l_iCount].Terminate();
				m_akProperty[l_iCount] = null;
			}
			m_akProperty = null;
		}
		m_iPropertyNumbers = 0;
	}
	
	// 更新
	public void Update(){
		if( m_bEnableUse != true ) { return; }
		
		// バッファ更新(状態1のものを取り除く)
		if( 0 != m_iPropertyNumbers ) {
			// A state 1 entry in the last counted slot is dropped just by shrinking the count. For an
			// earlier one, the slots after it are shifted down by one before the count shrinks.
			int l_iNumbers = m_iPropertyNumbers - 1;
			// Scanning from the end means entries shifted down have already been checked. For
			// example, with 3 entries in states [1,0,1], slot 2 is dropped (count 2), slot 1
			// stays, and slot 0 takes slot 1's values (count 1).
			for( int l_iCount = l_iNumbers; l_iCount >= 0; l_iCount-- ) {
				if( 1 == m_akProperty[l_iCount].GetStateType() ) {
					// Copy overwrites values in place, so an object fetched earlier through
					// GetProperty may now hold a different touch. Slots past the count keep stale
					// values.
					for( int l_iShift = l_iCount; l_iShift < m_iPropertyNumbers - 1; l_iShift++ ) { m_akProperty[l_iShift].Copy(m_akProperty[l_iShift+1]); }
					m_iPropertyNumbers--;
				}
			}
		}
	}
	
	//------------------------------------------------------------------------------
	// public メソッド
	//------------------------------------------------------------------------------
	// 入力を設定
	public void Set(int p_iId, float p_fX, float p_fY, int eStateType){
		// Before Initialize or after Terminate this returns at once.
		if( m_bEnableUse != true ) { return; }
		
		// IDを探す
		int l_iIdIndex = FindIndex(p_iId);
		TouchProperty l_kProperty = null;
		if( -1 == l_iIdIndex ) {
			// 無い場合は追加
			l_kProperty = m_akProperty[Math.min(m_iPropertyNumbers, ePROPERTY_NUMBERS - 1)];
			if( m_iPropertyNumbers < ePROPERTY_NUMBERS ) { m_iPropertyNumbers++; }
			l_kProperty.SetId(p_iId);
		}
		else {
			l_kProperty = m_akProperty[l_iIdIndex];
		}
		// Both new and existing entries get the position and state, so a release is recorded here
		// and removed on the next Update.
		l_kProperty.SetPoint(p_fX, p_fY);
		l_kProperty.SetStateType(eStateType);
	}
	
	// IDのインデックスを探す
	private int FindIndex(int p_iId){
		// Searches only the counted slots, so stale ids past the count never match.
		for( int l_iCount = 0; l_iCount < m_iPropertyNumbers; l_iCount++ ) {
			if( p_iId == m_akProperty[l_iCount].GetId() ) { return l_iCount; }
		}
		return -1;
	}
	
	
	//------------------------------------------------------------------------------
	// public 関数
	//------------------------------------------------------------------------------
	// 使用
	public boolean IsEnableUse(){ return m_bEnableUse; }
	
	// プロパティ数
	public int GetPropertyNumbers(){ return m_iPropertyNumbers; }
	/**
	 * The index is not checked against the count, and slots at or past it hold stale data.
	 */
	public TouchProperty GetProperty(int p_iIndex){ return m_akProperty[p_iIndex]; }
	
	//------------------------------------------------------------------------------
	// public クラス定数
	//------------------------------------------------------------------------------
	// プロパティ数
	public static final int ePROPERTY_NUMBERS = 3;
	//------------------------------------------------------------------------------
	// 内部クラス
	//------------------------------------------------------------------------------
	public class TouchProperty{
		// 初期化
		public void Initialize(){
			// State 1 is the value Update removes, so a fresh entry left at this state is treated
			// as finished.
			m_iId = -1;
			m_vPoint = new Vec2();
			
			m_eStateType = 1;
		}
		// 終了
		public void Terminate(){
			m_iId = -1;
			// Once the point is null, SetPoint and Copy on this entry throw a
			// NullPointerException.
			m_vPoint = null;
			
			m_eStateType = 1;
		}
		
		// コピー
		public void Copy(TouchProperty p_kProperty){
			// Values are copied rather than the Vec2 reference, so no two slots share one point
			// object.
			SetId(p_kProperty.GetId());
			Vec2 l_vPoint = p_kProperty.GetPoint();
			SetPoint(l_vPoint.GetX(), l_vPoint.GetY());
			SetStateType(p_kProperty.GetStateType());
		}
		
		//------------------------------------------------------------------------------
		// Set関数
		//------------------------------------------------------------------------------
		// IDの設定
		public void SetId(int p_iId) {m_iId = p_iId; }
		// 座標の設定
		public void SetPoint(float p_fX, float p_fY) {m_vPoint.Set(p_fX, p_fY); }
		// 状態の設定
		public void SetStateType(int eType) {m_eStateType = eType; }
		
		//------------------------------------------------------------------------------
		// Get関数
		//------------------------------------------------------------------------------
		// IDの取得
		public int GetId() { return m_iId; }
		// 座標の取得
		public Vec2 GetPoint() {return m_vPoint; }
		// 状態の取得
		public int GetStateType() {return m_eStateType; }
		
		//------------------------------------------------------------------------------
		// メンバ変数
		//------------------------------------------------------------------------------
		private int m_iId = -1;
		/**
		 * Stays null until Initialize, so SetPoint before it throws.
		 */
		private Vec2 m_vPoint = null;
		private int m_eStateType = 1;
	}
	
	//------------------------------------------------------------------------------
	// メンバ変数
	//------------------------------------------------------------------------------
	private TouchProperty[] m_akProperty = null;
	/**
	 * Counts the live entries packed at the front of the array; it never exceeds
	 * ePROPERTY_NUMBERS.
	 */
	private int  m_iPropertyNumbers = 0;
	
	/**
	 * Gates Set and Update. It is true only between Initialize and Terminate.
	 */
	private boolean m_bEnableUse = false;
}
