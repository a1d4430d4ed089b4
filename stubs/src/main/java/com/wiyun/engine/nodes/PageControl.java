// Stand-in for WiEngine's PageControl (the renderer is not rebuilt here): pages in a row, the
// current one in the middle. A horizontal swipe changes page, a tap clicks the current page, and
// a drag reports each page's offset from the middle.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class PageControl extends Node {

	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private static final float SWIPE = 50;

	private final ArrayList<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private float spacing;
	private int current;
	private float downX;
	private float drag;

	public static PageControl make() {
		PageControl p = new PageControl();
		p.setTouchEnabled(true);
		return p;
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void removePageAt(int index) {
		if (index >= 0 && index < pages.size()) {
			removeChild(pages.remove(index), true);
			current = Math.max(0, Math.min(current, pages.size() - 1));
			layout();
		}
	}

	public int getPageCount() {
		return pages.size();
	}

	public int getCurrentPage() {
		return current;
	}

	public void gotoPage(int index, float duration) {
		if (pages.isEmpty()) {
			return;
		}
		current = Math.max(0, Math.min(index, pages.size() - 1));
		layout();
		if (callback != null) {
			callback.onPageChanged(getPointer(), current);
		}
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			page.setPosition(getWidth() / 2 + (i - current) * (page.getWidth() + spacing) + drag,
					getHeight() / 2);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!hitTest(p)) {
			return false;
		}
		downX = p.x;
		drag = 0;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		drag = Director.getInstance().convertToGL(event.getX(), event.getY()).x - downX;
		layout();
		if (callback != null) {
			for (Node page : pages) {
				callback.onPagePositionChanged(getPointer(), page.getPointer(),
						page.getPositionX() - getWidth() / 2);
			}
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		float moved = Director.getInstance().convertToGL(event.getX(), event.getY()).x - downX;
		drag = 0;
		if (Math.abs(moved) > SWIPE) {
			gotoPage(moved < 0 ? current + 1 : current - 1, 0.2f);
		} else {
			layout();
			if (callback != null && !pages.isEmpty()) {
				callback.onPageClicked(getPointer(), current);
			}
		}
		return true;
	}
}
