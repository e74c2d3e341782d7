package com.eldelor.coreshield.coremis.keyboard.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.randoms.GenerateRandom;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows the pressed key's popup together with popups for other, randomly chosen character keys.
 * Popups are never allowed to overlap, so each one can be told apart.
 */
public class CoreMisNoticeView {
	
	private int m_nKeyType;
	/**
	 * 
	 * KeyBoard View 이다.
	 */
	private RelativeLayout mKeyBoardLayout;
	
	/**
	 * Notice List 이다. NoticeObject가 overlap 여부(zorder)를 판단하는 Container로
	 * 사용되기 위한 ArrayList
	 */
	private ArrayList mNoticeList;	
	Context mContext;

	/**
	 * Notice View를 생성한다.
	 */
	public CoreMisNoticeView(Context a_oContext, RelativeLayout KeyBoardLayout) {
		mContext = a_oContext;
		mNoticeList = new ArrayList();
		mKeyBoardLayout = KeyBoardLayout;
	}
	/**
	 * Notice data 구조설정하고 Notice View를 Redraw한다.
	 * 
	 * @param a_KeyList
	 *            (ArrayList)
	 * @param a_oTargetKey
	 *            (ImageView)
	 * @param a_nNumberOfNotice
	 *            (int)
	 * @return void
	 */
	public void createView(ArrayList a_KeyList, ImageView a_oTargetKey, int a_nNumberOfNotice, int nKeyType)
	{
		int gen;
		String randomkey = "";
		ImageView oImageKey;
		m_nKeyType = nKeyType;
		
		// The target key always goes first. The list is empty here (hide() clears it), so add()
		// succeeds and nCount starts at 1 to count it.
		add(a_oTargetKey);
		
		GenerateRandom grand = new GenerateRandom();
		int nCount = 1;
		int genlen = a_nNumberOfNotice - 1;
		
		// 대상 키를 포함하여 지정된 개수만큼 Notice가 추가될 때까지 반복
		while (nCount < a_nNumberOfNotice) {

			gen = a_KeyList.size();
			ArrayList list = grand.generate(gen-1, genlen);
			for(int i=0;i<list.size();i++ )
			{
				int index = (Integer)list.get(i);
				oImageKey = (ImageView)a_KeyList.get(index);
				
				randomkey = (String) oImageKey.getTag();

				// Keys with a non-empty tag are function keys and never get a popup.
				if (randomkey != null && randomkey.length() > 0) {
					continue;
				}
				if(add(oImageKey))
				{
					nCount++;
				}
				if(nCount >= a_nNumberOfNotice)
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Notice로 노출할 영역의 정보를 가진 NoticeObject를 Child로서 가진다.
	 * 
	 * @return void
	 */	
	public void show()
	{
		for(int i = 0; i < mNoticeList.size(); i++)
		{
			NoticePopup notice = (NoticePopup)mNoticeList.get(i);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)(notice.getPopupLayout().getLayoutParams());
			// 현재 View 좌표 적용
			param.leftMargin = notice.getBounds().left;
			param.topMargin = notice.getBounds().top;
			
			// Detach a popup that is already attached before adding it again. A view can only have
			// one parent.
			if(mKeyBoardLayout.indexOfChild(notice.getPopupLayout()) > 0)
				mKeyBoardLayout.removeView(notice.getPopupLayout());
			
			// Render 
			mKeyBoardLayout.addView(notice.getPopupLayout(), param);
		}
	}
	
	/**
	 * Notice Objects들을 제거한다.
	 * 
	 * @return void
	 */
	public void hide()
	{
		for(int i = 0; i < mNoticeList.size(); i++)
		{
			NoticePopup notice = (NoticePopup)mNoticeList.get(i);
			mKeyBoardLayout.removeView(notice.getPopupLayout());
		}
		// Emptying the list here lets the next createView start from the target key alone.
		mNoticeList.clear();
	}
	
	/**
	 * Notice Objects들 중복여부를 판단하여 리스트에 Notice Object를 추가한다. 기존 리스트와 중복되는 View가 있으면
	 * Child로 추가되지 않는다.
	 * 
	 * @return boolean
	 */
	private boolean add(ImageView oKey)
	{
		boolean result = true;
		NoticePopup popup = new NoticePopup(this, m_nKeyType, oKey);
		if(mNoticeList == null)
			return false;
		
		for(Iterator iter = mNoticeList.iterator(); iter.hasNext(); )
		{
			if(popup.overlaps((NoticePopup)iter.next()))
			{
				result = false;
				break;
			}
		}
		
		if(result == true)
		{			
			mNoticeList.add(popup);
			return true;
		}
		
		return false;
	}
	
	
	

}
