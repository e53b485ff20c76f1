package com.quavaren.library.input;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

//---------------------------------------------------------------------------
// Name     : EditableInputConnection
// Overview : Text entry fed by hardware keys (Write*, DeleteEndOfText) and by the soft keyboard
//            (commitText, setComposingText, finishComposingText, deleteSurroundingText).
//            Typed text is appended to the commit text; the soft keyboard's word in progress is
//            the composing text. BuildText merges both into the text GetText returns.
//            No input is taken until SetUpdate(true).
//---------------------------------------------------------------------------
public class EditableInputConnection extends BaseInputConnection{
	// Shift layer of the number row, indexed by digit: Shift + 1 is '!', Shift + 0 is ')'.
	private static final String NUMBER_SHIFT = ")!@#$%^&*(";
	
	//------------------------------------------------------------------------------
	// public メソッド
	//------------------------------------------------------------------------------
	// Not a full editor: text paths not overridden below reach the view as key events.
	public EditableInputConnection(View p_kView){
		super(p_kView, false);
	}
	
	// 0 ~ 9, or the symbol above the digit while shift is held
	public void WriteNumber(int p_iKeyCode){
		int l_iNumber = p_iKeyCode - KeyEvent.KEYCODE_0;
		if( m_bShiftOn ) { AppendCommitText(NUMBER_SHIFT.substring(l_iNumber, l_iNumber + 1)); }
		else             { AppendCommitText(String.valueOf((char)('0' + l_iNumber))); }
	}
	
	// a ~ z, capital when exactly one of shift and caps lock is on
	public void WriteAlphabet(int p_iKeyCode){
		char l_cLetter = (char)('a' + (p_iKeyCode - KeyEvent.KEYCODE_A));
		if( m_bShiftOn != m_bCapsLockOn ) { l_cLetter = Character.toUpperCase(l_cLetter); }
		AppendCommitText(String.valueOf(l_cLetter));
	}
	
	// Symbol keys: the first character without shift, the second with shift
	public void WriteSymbol(int p_iKeyCode){
		String l_strPair;
		switch( p_iKeyCode ) {
			case KeyEvent.KEYCODE_GRAVE:         l_strPair = "`~";   break;
			case KeyEvent.KEYCODE_MINUS:         l_strPair = "-_";   break;
			case KeyEvent.KEYCODE_EQUALS:        l_strPair = "=+";   break;
			case KeyEvent.KEYCODE_LEFT_BRACKET:  l_strPair = "[{";   break;
			case KeyEvent.KEYCODE_RIGHT_BRACKET: l_strPair = "]}";   break;
			case KeyEvent.KEYCODE_BACKSLASH:     l_strPair = "\\|";  break;
			case KeyEvent.KEYCODE_SEMICOLON:     l_strPair = ";:";   break;
			case KeyEvent.KEYCODE_APOSTROPHE:    l_strPair = "'\"";  break;
			case KeyEvent.KEYCODE_COMMA:         l_strPair = ",<";   break;
			case KeyEvent.KEYCODE_PERIOD:        l_strPair = ".>";   break;
			case KeyEvent.KEYCODE_SLASH:         l_strPair = "/?";   break;
			// Keys that carry one symbol give it with or without shift
			case KeyEvent.KEYCODE_PLUS:          l_strPair = "++";   break;
			case KeyEvent.KEYCODE_AT:            l_strPair = "@@";   break;
			case KeyEvent.KEYCODE_POUND:         l_strPair = "##";   break;
			case KeyEvent.KEYCODE_STAR:          l_strPair = "**";   break;
			case KeyEvent.KEYCODE_SPACE:         l_strPair = "  ";   break;
			default: return;
		}
		int l_iIndex = m_bShiftOn ? 1 : 0;
		AppendCommitText(l_strPair.substring(l_iIndex, l_iIndex + 1));
	}
	
	// Merges the commit text and the composing text into the text; the result becomes the commit text
	public void BuildText(){
		m_strText          = LimitText(m_strCommitText + m_strComposingText);
		m_strCommitText    = m_strText;
		m_strComposingText = "";
	}
	
	// Removes the last character of the built text
	public void DeleteEndOfText(){
		if( m_bUpdate != true ) { return; }
		if( 0 < m_strText.length() ) { m_strText = m_strText.substring(0, m_strText.length() - 1); }
		m_strCommitText = m_strText;
	}
	
	public void SetUpdate(boolean p_bUpdate) { m_bUpdate = p_bUpdate; }
	public void SetClose(boolean p_bClose) { m_bClose = p_bClose; }
	public void SetShiftOn(boolean p_bShiftOn) { m_bShiftOn = p_bShiftOn; }
	public void SetCapsLockOn(boolean p_bCapsLockOn) { m_bCapsLockOn = p_bCapsLockOn; }
	public void SetTextGuideMaximum(int p_iMaximum) { m_iTextGuideMaximum = p_iMaximum; }
	public void SetText(String p_strText) { m_strText = p_strText; }
	public void SetCommitText(String p_strText) { m_strCommitText = p_strText; }
	
	public boolean IsClose() { return m_bClose; }
	public String GetText() { return m_strText; }
	public String GetCommitText() { return m_strCommitText; }
	public String GetComposingText() { return m_strComposingText; }
	
	//------------------------------------------------------------------------------
	// InputConnection (soft keyboard)
	//------------------------------------------------------------------------------
	// The text ends the composition. A line feed ends the entry as the enter key does.
	@Override
	public boolean commitText(CharSequence p_kText, int p_iNewCursorPosition){
		if( m_bUpdate != true ) { return true; }
		String l_strText = p_kText.toString();
		int l_iLineFeed = l_strText.indexOf('\n');
		m_strComposingText = "";
		if( l_iLineFeed < 0 ) {
			AppendCommitText(l_strText);
		}else{
			AppendCommitText(l_strText.substring(0, l_iLineFeed));
			BuildText();
			m_bUpdate = false;
			m_bClose  = true;
		}
		return true;
	}
	
	@Override
	public boolean setComposingText(CharSequence p_kText, int p_iNewCursorPosition){
		if( m_bUpdate != true ) { return true; }
		m_strComposingText = p_kText.toString();
		return true;
	}
	
	@Override
	public boolean finishComposingText(){
		if( m_bUpdate != true ) { return true; }
		String l_strComposing = m_strComposingText;
		m_strComposingText = "";
		AppendCommitText(l_strComposing);
		return true;
	}
	
	// The cursor is always at the end, so only text before it is removed
	@Override
	public boolean deleteSurroundingText(int p_iBeforeLength, int p_iAfterLength){
		if( m_bUpdate != true ) { return true; }
		int l_iLength = Math.max(0, m_strCommitText.length() - p_iBeforeLength);
		m_strCommitText = m_strCommitText.substring(0, l_iLength);
		return true;
	}
	
	//------------------------------------------------------------------------------
	// private メソッド
	//------------------------------------------------------------------------------
	private void AppendCommitText(String p_strText){
		if( m_bUpdate != true ) { return; }
		m_strCommitText = LimitText(m_strCommitText + p_strText);
	}
	
	private String LimitText(String p_strText){
		if( m_iTextGuideMaximum < p_strText.length() ) { return p_strText.substring(0, m_iTextGuideMaximum); }
		return p_strText;
	}
	
	//------------------------------------------------------------------------------
	// private 変数
	//------------------------------------------------------------------------------
	private String  m_strText           = "";
	private String  m_strCommitText     = "";
	private String  m_strComposingText  = "";
	private int     m_iTextGuideMaximum = 16;
	private boolean m_bUpdate           = false;
	private boolean m_bClose            = false;
	private boolean m_bShiftOn          = false;
	private boolean m_bCapsLockOn       = false;
}
