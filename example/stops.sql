INSERT INTO Directions (_Id, start, end, name) VALUES
  (1, 'Latina Scalo', 'Autolinee', 'Express Latina Scalo - Autolinee'),
  (3, 'Autolinee', 'Latina Scalo', 'FS Autolinee - Latina Scalo');
INSERT INTO Stops (_Id, direction_Id, Name, latitude, longitude, isStart, isEnd) VALUES
  (1, 3, 'Autolinee', 41.4640, 12.9040, 1, 0),
  (2, 3, 'Piazza del Popolo', 41.4676, 12.9036, 0, 0),
  (3, 3, 'Latina Scalo', 41.5280, 12.9460, 0, 1),
  (4, 1, 'Latina Scalo', 41.5280, 12.9460, 1, 0),
  (5, 1, 'Via Epitaffio', 41.5000, 12.9250, 0, 0),
  (6, 1, 'Autolinee', 41.4640, 12.9040, 0, 1);
