// Article viewer theme templates: one function per entity element, each returning the element to show.
var rxeTemplates = (function () {
  function block(tag, className) {
    return function (text) {
      var el = document.createElement(tag);
      if (className) el.className = className;
      el.textContent = text;
      return el;
    };
  }
  return {
    title: block('h1'),
    subtitle: block('h2'),
    lead: block('p', 'lead'),
    text: block('p'),
    image: function (src, legend) {
      var figure = document.createElement('figure');
      var img = document.createElement('img');
      img.src = src;
      img.dataset.src = src;
      img.dataset.legend = legend;
      figure.appendChild(img);
      if (legend) figure.appendChild(block('figcaption')(legend));
      return figure;
    }
  };
})();
